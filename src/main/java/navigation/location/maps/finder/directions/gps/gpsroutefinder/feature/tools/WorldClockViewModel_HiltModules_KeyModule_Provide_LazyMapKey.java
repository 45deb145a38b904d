/*
 * Keeps the KeyModule key-set class name beside a never-assigned field typed WorldClockViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

public final class WorldClockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.WorldClockViewModel";

  static WorldClockViewModel keepFieldType;
}
