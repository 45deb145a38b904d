/*
 * ConsentManager takes no dependencies, so create() returns one shared factory and each get()
 * constructs a new manager.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConsentManager_Factory implements Factory<ConsentManager> {
  @Override
  public ConsentManager get() {
    return newInstance();
  }

  public static ConsentManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConsentManager newInstance() {
    return new ConsentManager();
  }

  // The shared factory is not built until create() first touches this holder class.
  private static final class InstanceHolder {
    static final ConsentManager_Factory INSTANCE = new ConsentManager_Factory();
  }
}
