/*
 * Keeps the BindsModule map-key class name beside a never-assigned field typed
 * WorldClockViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

public final class WorldClockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.WorldClockViewModel";

  static WorldClockViewModel keepFieldType;
}
