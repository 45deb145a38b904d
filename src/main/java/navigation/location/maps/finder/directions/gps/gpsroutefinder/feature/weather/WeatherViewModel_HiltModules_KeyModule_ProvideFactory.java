/*
 * Supplies the constant key-set value through Dagger's Factory interface by delegating to
 * KeyModule.provide. The factory holds no state, so one shared instance serves every caller.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather;

import dagger.internal.Factory;

public final class WeatherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeatherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeatherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class defers creating the single instance until create() first touches it. JVM
   * class initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    static final WeatherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
