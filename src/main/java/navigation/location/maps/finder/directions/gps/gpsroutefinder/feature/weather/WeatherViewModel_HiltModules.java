/*
 * Registers WeatherViewModel with Hilt's view model maps under a class key. BindsModule adds the
 * instance binding, and KeyModule adds the matching key-set entry, so both entries use the same
 * key.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class WeatherViewModel_HiltModules {
  private WeatherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WeatherViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WeatherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WeatherViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's presence under this key places the class in the key set; the value is always
      // the constant true.
      return true;
    }
  }
}
