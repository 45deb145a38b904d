package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * A computed route. [trafficDelaySeconds] is an optional extra delay on top of the base duration.
 */
data class Route(
    val points: List<LatLng>,
    val distanceMeters: Double,
    val durationSeconds: Double,
    val steps: List<RouteStep>,
    val trafficDelaySeconds: Double? = null,
) {
    /** Expected arrival offset (seconds from now): base duration plus any traffic delay. */
    val etaSeconds: Double get() = durationSeconds + (trafficDelaySeconds ?: 0.0)
}
