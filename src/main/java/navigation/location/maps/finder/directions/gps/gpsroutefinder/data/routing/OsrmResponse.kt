package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import kotlinx.serialization.Serializable

/** OSRM `route` reply; only the fields [OsrmRoutingRepository] reads. */
@Serializable
internal data class OsrmResponse(
    val code: String,
    val routes: List<OsrmRoute> = emptyList(),
)

@Serializable
internal data class OsrmRoute(
    val distance: Double,
    val duration: Double,
    val geometry: OsrmGeometry,
    val legs: List<OsrmLeg> = emptyList(),
)

/** GeoJSON line: each coordinate is [longitude, latitude]. */
@Serializable
internal data class OsrmGeometry(
    val coordinates: List<List<Double>> = emptyList(),
)

@Serializable
internal data class OsrmLeg(
    val steps: List<OsrmStep> = emptyList(),
)

/** [location] is [longitude, latitude]. */
@Serializable
internal data class OsrmManeuver(
    val type: String,
    val modifier: String? = null,
    val location: List<Double> = emptyList(),
)
