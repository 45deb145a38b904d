package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Route

/** Computes a route between two points; failures are thrown. */
interface RoutingRepository {
    suspend fun route(from: LatLng, to: LatLng): Route
}
