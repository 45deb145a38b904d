/*
 * Stores the BindsModule map-key class name alongside a null field typed TranslatorViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

public final class TranslatorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.TranslatorViewModel";

  static TranslatorViewModel keepFieldType;
}
