/*
 * Holds the MainViewModel class name that serves as KeyModule's lazy map key, plus a field typed
 * MainViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MainViewModel.class
)
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.MainViewModel";

  /**
   * This field is never assigned here; only its declared type matters.
   */
  static MainViewModel keepFieldType;
}
