/*
 * Holds one route instruction with its distance in meters and its location.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class RouteStep(
    val instruction: String,
    val distanceMeters: Double,
    val location: LatLng,
)
