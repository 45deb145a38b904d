/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, backed by a single shared instance
 * that is created lazily.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import dagger.internal.Factory;

public final class WorldClockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true returned by provide.
    return provide();
  }

  public static WorldClockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorldClockViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until create() first reads it, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final WorldClockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorldClockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
