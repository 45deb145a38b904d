/*
 * Builds the explore view model for tests from the app's real parts: the HTTP client, Json,
 * connectivity observer, geocoding and routing managers, stored preferences and analytics. Offline
 * maps come from a repository with a fixed list of regions. downloadBerlin fetches the Berlin map
 * file with the app's HTTP client into the app's external files and returns a region with bounds,
 * ready to hand to DownloadedRegions. Connectivity is not set here, so callers call setOnline
 * before building the model.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.BRouterOfflineRoutingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.GeocodingManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.MapsforgePoiSearch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.NominatimGeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.OsrmRoutingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.PhotonGeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.RoutingManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadProgress
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.GeoBounds
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import okhttp3.Request

/** Stands for the offline-maps area's repository: a fixed list of downloaded regions. */
internal class DownloadedRegions(vararg regions: DownloadedRegion) : OfflineMapRepository {
    /**
     * A MutableStateFlow, so regionCovering reads the current list through value.
     */
    override val downloadedRegions = MutableStateFlow(regions.toList())
    /**
     * emptyFlow completes without emitting, so no download is ever in progress.
     */
    override val activeDownloads: Flow<List<DownloadProgress>> = emptyFlow()
    override suspend fun startDownload(region: MapRegion) = Unit
    override suspend fun cancelDownload(regionId: String) = Unit
    override suspend fun deleteRegion(regionId: String) = Unit
    /**
     * Returns the first region whose bounds contain the point. A region with null bounds never
     * matches, and with no regions, as in exploreViewModel's default, the answer is null.
     */
    override suspend fun regionCovering(latitude: Double, longitude: Double) =
        downloadedRegions.value.find { it.bounds?.contains(latitude, longitude) == true }
}

/** Berlin's offline map, fetched from the (local) download server as the app fetches it. */
internal fun downloadBerlin(): DownloadedRegion {
    // The parent folder is created first so that writeBytes does not fail on a missing directory.
    val file = File(app.getExternalFilesDir(null), "offline_maps/europe_germany_berlin.map").apply { parentFile!!.mkdirs() }
    val request = Request.Builder().url("https://download.mapsforge.org/maps/v5/europe/germany/berlin.map").build()
    // The whole body is read into memory and written to the file, and use then closes the
    // response; a missing body fails at !!.
    NetworkModule.provideOkHttpClient().newCall(request).execute().use { file.writeBytes(it.body!!.bytes()) }
    // The length is read after the write, so it matches the stored file.
    return DownloadedRegion("europe/germany/berlin", "Berlin", file.path, file.length(), GeoBounds(52.6755, 13.7611, 52.3383, 13.0884), 0L)
}

/** The view model over the app's own geocoding and routing managers and the app's HTTP client. */
internal fun exploreViewModel(
    regions: OfflineMapRepository = DownloadedRegions(),
    directions: DirectionsRequestHolder = DirectionsRequestHolder(),
): ExploreViewModel {
    val client = NetworkModule.provideOkHttpClient()
    val json = SerializationModule.provideJson()
    val connectivity = ConnectivityObserver(app)
    val geocoding = GeocodingManager(
        PhotonGeocodingRepository(client, json, Dispatchers.IO),
        NominatimGeocodingRepository(client, json, Dispatchers.IO),
        MapsforgePoiSearch(regions, Dispatchers.IO),
        connectivity,
    )
    // Routing gets the shared connectivity observer plus the OSRM repository and the BRouter
    // offline repository, all on the IO dispatcher.
    val routing = RoutingManager(
        connectivity,
        OsrmRoutingRepository(client, json, Dispatchers.IO),
        BRouterOfflineRoutingRepository(app, Dispatchers.IO),
    )
    return ExploreViewModel(
        connectivity, regions, geocoding, routing, directions,
        UserPreferencesDataStore(app.dataStore), TravelAnalytics(app),
    )
}
