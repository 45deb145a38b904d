/*
 * Holds WeatherViewModel's fully qualified class name as the string key for the BindsModule map
 * entry.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather;

public final class WeatherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WeatherViewModel keepFieldType;

  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather.WeatherViewModel";
}
