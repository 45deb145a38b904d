/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, shared through one lazily created
 * instance.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import dagger.internal.Factory;

public final class CurrencyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the constant true from provide.
    return provide();
  }

  public static CurrencyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrencyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first create() call, and JVM class initialization makes that step
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final CurrencyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrencyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
