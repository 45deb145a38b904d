/*
 * Keeps the KeyModule key-set string and a null field typed ProfileViewModel side by side.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
