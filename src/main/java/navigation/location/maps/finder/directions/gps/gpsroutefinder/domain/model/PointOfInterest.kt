/*
 * Holds one point of interest with its category, coordinates, distance in meters and optional
 * phone, website and opening-hours text.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class PointOfInterest(
    val id: Long,
    val name: String,
    val category: PoiCategory,
    val latitude: Double,
    val longitude: Double,
    val distanceMeters: Double,
    val phone: String? = null,
    val website: String? = null,
    val openingHours: String? = null,
)
