package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place

/**
 * Turns a free-text query into matching places. [near], when given, biases results toward that
 * point.
 */
interface GeocodingRepository {
    suspend fun search(query: String, near: LatLng? = null): List<Place>
}
