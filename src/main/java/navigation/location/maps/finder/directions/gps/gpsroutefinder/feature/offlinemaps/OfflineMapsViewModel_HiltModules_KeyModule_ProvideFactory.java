/*
 * Supplies KeyModule's key-set marker as a boxed Boolean through one shared factory instance that
 * holds no state.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps;

import dagger.internal.Factory;

public final class OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfflineMapsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, thread-safely, the first time create is called.
   */
  private static final class InstanceHolder {
    static final OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
