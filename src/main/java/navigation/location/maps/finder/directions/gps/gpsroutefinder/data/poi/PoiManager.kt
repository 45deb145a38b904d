package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository

/**
 * Log tag shared by the discovery lookups.
 */
private const val TAG = "Discover"

/**
 * [PoiRepository] that picks a backend by connectivity.
 *
 * Routing decision: **online → Overpass → offline map** | **offline → offline map only**.
 * When Overpass fails, the downloaded map is searched instead; if that finds nothing, the
 * Overpass error is passed on so the caller can offer a retry.
 */
@Singleton
class PoiManager @Inject constructor(
    private val connectivityObserver: ConnectivityObserver,
    private val online: OverpassPoiRepository,
    private val offline: OfflinePoiRepository,
) : PoiRepository {

    /**
     * The radius is passed to whichever backend is chosen, unchanged.
     */
    override suspend fun nearby(
        latitude: Double,
        longitude: Double,
        category: PoiCategory,
        radiusMeters: Int,
    ): List<PointOfInterest> {
        // Checked once per call. If the network drops during the request, the catch below still
        // reaches the offline map.
        if (!connectivityObserver.currentlyOnline()) {
            return offline.nearby(latitude, longitude, category, radiusMeters)
        }
        return try {
            online.nearby(latitude, longitude, category, radiusMeters)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled search stops here and does not fall through to the offline
            // lookup.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Overpass failed (${e.message}); trying the offline map")
            // The original Overpass exception is rethrown, not a new one, so callers see the
            // network cause.
            offline.nearby(latitude, longitude, category, radiusMeters).ifEmpty { throw e }
        }
    }
}
