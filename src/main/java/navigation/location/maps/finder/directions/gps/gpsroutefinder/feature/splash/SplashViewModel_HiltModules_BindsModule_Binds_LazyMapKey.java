/*
 * Pairs the BindsModule map-key string with a field typed SplashViewModel that is never assigned.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash.SplashViewModel";

  static SplashViewModel keepFieldType;
}
