package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * A named place with a geographic location. [type] optionally carries a source category
 * hint when known.
 */
data class Place(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val type: String? = null,
) {
    /**
     * Computed on every access, so it always reflects latitude and longitude; a copy with new
     * coordinates gets a matching value.
     */
    val latLng: LatLng get() = LatLng(latitude, longitude)
}
