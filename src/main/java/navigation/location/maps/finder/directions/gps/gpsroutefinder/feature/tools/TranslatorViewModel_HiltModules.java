/*
 * Registers TranslatorViewModel with Hilt through two nested Dagger modules. BindsModule places
 * the instance in a ViewModel map under a lazy class-name key, and KeyModule adds that same key to
 * a key set with the value true.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class TranslatorViewModel_HiltModules {
  private TranslatorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TranslatorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TranslatorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TranslatorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns a constant true; only the key identifies the ViewModel.
      return true;
    }
  }
}
