/*
 * Holds the string form of BindsModule's lazy class key. It must stay equal to
 * AssistantViewModel's fully qualified name.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant;

public final class AssistantViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant.AssistantViewModel";

  static AssistantViewModel keepFieldType;
}
