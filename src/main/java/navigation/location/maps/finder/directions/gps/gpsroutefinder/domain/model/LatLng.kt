package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * A geographic point in decimal degrees (WGS 84).
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double,
)
