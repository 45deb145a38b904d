/*
 * Holds the string form of BindsModule's lazy class key. It must equal DiscoverViewModel's fully
 * qualified name.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover;

public final class DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover.DiscoverViewModel";

  static DiscoverViewModel keepFieldType;
}
