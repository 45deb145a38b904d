package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository

private const val TAG = "Geocoding"

/**
 * [GeocodingRepository] that picks a backend by connectivity.
 *
 * Routing decision: **online → Photon → Nominatim → offline POI** | **offline → POI only**.
 * Photon is tried first, Nominatim is the fallback when Photon fails, and the offline
 * POI search is the last resort.
 */
@Singleton
class GeocodingManager @Inject constructor(
    private val photon: PhotonGeocodingRepository,
    private val nominatim: NominatimGeocodingRepository,
    private val offline: MapsforgePoiSearch,
    private val connectivityObserver: ConnectivityObserver
) : GeocodingRepository {

    override suspend fun search(query: String, near: LatLng?): List<Place> {
        // Connectivity is checked once per call; if the network drops mid-request, the failure
        // path still ends at the offline search.
        if (!connectivityObserver.currentlyOnline()) {
            return offline.search(query, near)
        }
        // runCatching also catches CancellationException, so a cancelled search still falls
        // through to Nominatim and then offline instead of stopping; any Photon exception, not
        // only network errors, triggers the fallback.
        return runCatching { photon.search(query, near) }
            .onFailure { Log.w(TAG, "Photon failed (${it.message}); trying Nominatim") }
            .getOrElse {
                // The offline search is outside runCatching, so an exception from it reaches the
                // caller.
                runCatching { nominatim.search(query, near) }
                    .onFailure { e -> Log.w(TAG, "Nominatim failed (${e.message}); trying offline POI search") }
                    .getOrElse { offline.search(query, near) }
            }
    }
}
