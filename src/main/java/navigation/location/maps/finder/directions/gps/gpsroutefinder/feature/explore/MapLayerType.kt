/*
 * Selectable map layers, each paired with a display label.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

enum class MapLayerType(val label: String) {
    STANDARD("Default"),
    SATELLITE("Satellite"),
    HYBRID("Hybrid"),
    NIGHT("Night")
}
