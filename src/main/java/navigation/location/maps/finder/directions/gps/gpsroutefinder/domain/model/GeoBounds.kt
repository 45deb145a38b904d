/*
 * Describes a latitude/longitude rectangle by its four edges and tests whether a point lies inside
 * it.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class GeoBounds(
    val north: Double,
    val east: Double,
    val south: Double,
    val west: Double,
) {
    /**
     * All four edges are inclusive, so a point exactly on an edge counts as inside.
     */
    fun contains(latitude: Double, longitude: Double): Boolean =
        latitude <= north && latitude >= south && longitude <= east && longitude >= west
}
