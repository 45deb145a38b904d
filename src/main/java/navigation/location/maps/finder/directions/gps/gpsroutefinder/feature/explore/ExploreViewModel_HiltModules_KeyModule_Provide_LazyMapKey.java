/*
 * Pairs the KeyModule entry's lazy map key, the view model's full class name, with a field typed
 * to that class.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore;

public final class ExploreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ExploreViewModel keepFieldType;

  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.ExploreViewModel";
}
