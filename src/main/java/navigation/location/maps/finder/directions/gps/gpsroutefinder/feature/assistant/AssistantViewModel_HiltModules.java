/*
 * Registers AssistantViewModel in Hilt's view-model map through two Dagger modules. KeyModule adds
 * the lazy class key to the key set with a constant true. BindsModule maps the same key to the
 * AssistantViewModel binding, typed as ViewModel. Both modules must use the same class key for
 * lookups to line up.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class AssistantViewModel_HiltModules {
  private AssistantViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AssistantViewModel.class)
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
    @LazyClassKey(AssistantViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AssistantViewModel vm);
  }
}
