/*
 * Holds KeyModule's lazy class key string. It must stay identical to DiscoverViewModel's fully
 * qualified class name.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover;

public final class DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover.DiscoverViewModel";

  static DiscoverViewModel keepFieldType;
}
