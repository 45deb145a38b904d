/*
 * Holds the KeyModule key-set class name next to a never-assigned field typed CurrencyViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

public final class CurrencyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.CurrencyViewModel";

  static CurrencyViewModel keepFieldType;
}
