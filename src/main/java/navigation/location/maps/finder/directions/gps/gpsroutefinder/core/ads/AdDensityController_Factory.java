/*
 * Builds AdDensityController, which takes no dependencies, so one shared factory serves every
 * caller and each get() returns a new controller.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdDensityController_Factory implements Factory<AdDensityController> {
  @Override
  public AdDensityController get() {
    return newInstance();
  }

  public static AdDensityController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdDensityController newInstance() {
    return new AdDensityController();
  }

  // The holder defers creating the shared factory until create() first runs, and class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    static final AdDensityController_Factory INSTANCE = new AdDensityController_Factory();
  }
}
