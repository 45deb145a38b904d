/*
 * Holds one decoded step; name defaults to empty when the JSON omits it.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import kotlinx.serialization.Serializable

@Serializable
internal data class OsrmStep(
    val distance: Double,
    val name: String = "",
    val maneuver: OsrmManeuver,
)
