/*
 * Registers OnboardingViewModel with Hilt through two nested Dagger modules. BindsModule places
 * the instance in a ViewModel map under a class-name key, and KeyModule adds that same key to a
 * key set with the value true.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class a plain holder for the two modules.
   */
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
