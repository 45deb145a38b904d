package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest

/** Finds points of interest of one category within [radiusMeters] of a point. */
interface PoiRepository {
    suspend fun nearby(
        latitude: Double,
        longitude: Double,
        category: PoiCategory,
        radiusMeters: Int,
    ): List<PointOfInterest>
}
