/*
 * Registers ExploreViewModel with Hilt's view model map under a lazy class key. BindsModule
 * exposes the view model as a ViewModel entry, and KeyModule adds the same key to the key set Hilt
 * uses to recognise injectable view models.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ExploreViewModel_HiltModules {
  private ExploreViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExploreViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExploreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExploreViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the presence of the key is what counts.
      return true;
    }
  }
}
