/*
 * Pairs the Binds entry's lazy map key, the offline maps view model's full class name, with a
 * field typed to that class.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps;

public final class OfflineMapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OfflineMapsViewModel keepFieldType;

  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps.OfflineMapsViewModel";
}
