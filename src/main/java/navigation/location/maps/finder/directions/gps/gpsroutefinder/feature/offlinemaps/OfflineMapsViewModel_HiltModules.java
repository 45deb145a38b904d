/*
 * Registers OfflineMapsViewModel with Hilt's view model map under a lazy class key. BindsModule
 * exposes it as a ViewModel entry, and KeyModule adds the same key to the key set Hilt checks to
 * recognise injectable view models.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class OfflineMapsViewModel_HiltModules {
  private OfflineMapsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OfflineMapsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OfflineMapsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OfflineMapsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A marker value only; the key's presence is what matters.
      return true;
    }
  }
}
