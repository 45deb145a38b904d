package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Route
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository

private const val TAG = "Routing"

/**
 * [RoutingRepository] that picks a backend by connectivity, like [GeocodingManager]:
 * **online → OSRM → offline BRouter** | **offline → BRouter only**.
 * When both fail online, the OSRM error is the one reported.
 */
@Singleton
class RoutingManager @Inject constructor(
    private val connectivityObserver: ConnectivityObserver,
    private val online: OsrmRoutingRepository,
    private val offline: BRouterOfflineRoutingRepository,
) : RoutingRepository {

    override suspend fun route(from: LatLng, to: LatLng): Route {
        if (!connectivityObserver.currentlyOnline()) {
            return offline.route(from, to)
        }
        return try {
            online.route(from, to)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "OSRM failed (${e.message}); trying offline routing")
            try {
                offline.route(from, to)
            } catch (offlineError: Exception) {
                if (offlineError is CancellationException) throw offlineError
                e.addSuppressed(offlineError)
                throw e
            }
        }
    }
}
