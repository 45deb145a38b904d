/*
 * Holds the BindsModule map-key class name next to a never-assigned field typed CurrencyViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

public final class CurrencyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.CurrencyViewModel";

  static CurrencyViewModel keepFieldType;
}
