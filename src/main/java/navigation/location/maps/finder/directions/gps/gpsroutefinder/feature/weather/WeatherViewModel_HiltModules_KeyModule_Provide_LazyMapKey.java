/*
 * Holds the same class-name key string as the BindsModule key holder, here tied to the KeyModule
 * entry.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather;

public final class WeatherViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WeatherViewModel keepFieldType;

  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather.WeatherViewModel";
}
