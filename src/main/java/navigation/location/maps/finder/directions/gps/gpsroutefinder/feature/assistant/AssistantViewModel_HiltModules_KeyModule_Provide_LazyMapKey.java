/*
 * Holds KeyModule's lazy class key string. It must match AssistantViewModel's fully qualified
 * class name exactly.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant;

public final class AssistantViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant.AssistantViewModel";

  static AssistantViewModel keepFieldType;
}
