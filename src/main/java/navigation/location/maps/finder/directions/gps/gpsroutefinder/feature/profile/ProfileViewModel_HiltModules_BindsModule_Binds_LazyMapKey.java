/*
 * Keeps the BindsModule map-key string and a null field typed ProfileViewModel side by side.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
