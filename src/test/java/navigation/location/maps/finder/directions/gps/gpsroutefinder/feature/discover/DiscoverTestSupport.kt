/*
 * Builds the discover view model for tests from the app's real network, serialization, POI and
 * geocoding pieces, and supplies two fixed offline-map repositories to hand to it.
 * discoverViewModel sets the connectivity state first. It then creates one HTTP client, one Json
 * instance, one IO dispatcher and one connectivity observer, which every repository and manager
 * shares. The offline repository passed in goes both to the POI manager's offline source and to
 * the geocoding manager's map-file search. awaitLoaded then blocks until the model's state shows a
 * finished load.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi.OfflinePoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi.OverpassPoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi.PoiManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.GeocodingManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.MapsforgePoiSearch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.NominatimGeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.PhotonGeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadProgress
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.setOnline

/** A fresh install's offline side: no region downloaded. */
internal object NoOfflineMaps : OfflineMapRepository {
    /**
     * Each flow emits one empty list and completes; the download calls do nothing, and no point is
     * ever covered.
     */
    override val downloadedRegions = flowOf(emptyList<DownloadedRegion>())
    override val activeDownloads = flowOf(emptyList<DownloadProgress>())
    override suspend fun startDownload(region: MapRegion) = Unit
    override suspend fun cancelDownload(regionId: String) = Unit
    override suspend fun deleteRegion(regionId: String) = Unit
    override suspend fun regionCovering(latitude: Double, longitude: Double): DownloadedRegion? = null
}

/** One downloaded region, its map file [file], covering every point asked about. */
internal class DownloadedMap(file: File) : OfflineMapRepository by NoOfflineMaps {
    /**
     * file.length() is read once, here, so the map file must be fully written before this object
     * is built, as the offline test does.
     */
    private val region = DownloadedRegion("europe/germany/berlin", "Berlin", file.path, file.length(), null, 0)
    override val downloadedRegions = flowOf(listOf(region))
    /**
     * The latitude and longitude are ignored; activeDownloads and the three download calls are
     * delegated to NoOfflineMaps and stay empty or do nothing.
     */
    override suspend fun regionCovering(latitude: Double, longitude: Double) = region
}

/** The view model joined as the app's modules join it, its web calls going to the local server. */
internal fun discoverViewModel(
    directions: DirectionsRequestHolder = DirectionsRequestHolder(),
    online: Boolean = true,
    offlineMaps: OfflineMapRepository = NoOfflineMaps,
): DiscoverViewModel {
    // setOnline runs before the connectivity observer and the managers are built.
    setOnline(online)
    val client = NetworkModule.provideOkHttpClient()
    val json = SerializationModule.provideJson()
    val io = Dispatchers.IO
    val connectivity = ConnectivityObserver(app)
    // The POI manager is handed the shared observer alongside the Overpass repository and an
    // offline repository over the given map store.
    val pois = PoiManager(connectivity, OverpassPoiRepository(client, json, io), OfflinePoiRepository(offlineMaps, io))
    val geocoding = GeocodingManager(
        PhotonGeocodingRepository(client, json, io),
        NominatimGeocodingRepository(client, json, io),
        MapsforgePoiSearch(offlineMaps, io),
        connectivity,
    )
    // A new DirectionsRequestHolder is made on each call unless one is passed, so a test that
    // reads the request afterwards must pass its own.
    return DiscoverViewModel(
        pois, DeviceLocationProvider(app), geocoding, directions, TravelAnalytics(app), connectivity, offlineMaps,
    )
}

/** The state once a load has ended (results or a message). */
internal fun DiscoverViewModel.awaitLoaded(): DiscoverUiState =
    awaitMain { uiState.value.takeIf { !it.isLoading && (it.results.isNotEmpty() || it.error != null) } }
