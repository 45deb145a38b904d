/*
 * Registers DiscoverViewModel in Hilt's view-model map through two Dagger modules. KeyModule puts
 * the lazy class key into the key set with a constant true. BindsModule maps that same key to the
 * DiscoverViewModel binding as a ViewModel. The two keys must match, or the view model cannot be
 * looked up.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverViewModel_HiltModules {
  private DiscoverViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DiscoverViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DiscoverViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiscoverViewModel vm);
  }
}
