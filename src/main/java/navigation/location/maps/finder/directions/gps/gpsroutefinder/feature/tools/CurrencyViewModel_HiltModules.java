/*
 * Registers CurrencyViewModel with Hilt in two nested Dagger modules. BindsModule binds the
 * instance as a ViewModel map entry keyed by class name, and KeyModule adds that key to a key set
 * with true.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class CurrencyViewModel_HiltModules {
  private CurrencyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger supplies the CurrencyViewModel binding itself as the value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CurrencyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CurrencyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CurrencyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
