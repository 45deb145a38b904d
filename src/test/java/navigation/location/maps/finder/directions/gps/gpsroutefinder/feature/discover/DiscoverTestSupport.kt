package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** Grants location and gives the device a last known position. */
internal fun placeDeviceAt(latitude: Double, longitude: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    })
}

/** A fresh install's offline side: no region downloaded. */
internal object NoOfflineMaps : OfflineMapRepository {
    override val downloadedRegions = flowOf(emptyList<DownloadedRegion>())
    override val activeDownloads = flowOf(emptyList<DownloadProgress>())
    override suspend fun startDownload(region: MapRegion) = Unit
    override suspend fun cancelDownload(regionId: String) = Unit
    override suspend fun deleteRegion(regionId: String) = Unit
    override suspend fun regionCovering(latitude: Double, longitude: Double): DownloadedRegion? = null
}

/** One downloaded region, its map file [file], covering every point asked about. */
internal class DownloadedMap(file: File) : OfflineMapRepository by NoOfflineMaps {
    private val region = DownloadedRegion("europe/germany/berlin", "Berlin", file.path, file.length(), null, 0)
    override val downloadedRegions = flowOf(listOf(region))
    override suspend fun regionCovering(latitude: Double, longitude: Double) = region
}

/** The host's network: with internet, or without (Robolectric's default network has none). */
internal fun setOnline(online: Boolean) {
    val manager = app.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The view model joined as the app's modules join it, its web calls going to the local server. */
internal fun discoverViewModel(
    directions: DirectionsRequestHolder = DirectionsRequestHolder(),
    online: Boolean = true,
    offlineMaps: OfflineMapRepository = NoOfflineMaps,
): DiscoverViewModel {
    setOnline(online)
    val client = NetworkModule.provideOkHttpClient()
    val json = SerializationModule.provideJson()
    val io = Dispatchers.IO
    val connectivity = ConnectivityObserver(app)
    val pois = PoiManager(connectivity, OverpassPoiRepository(client, json, io), OfflinePoiRepository(offlineMaps, io))
    val geocoding = GeocodingManager(
        PhotonGeocodingRepository(client, json, io),
        NominatimGeocodingRepository(client, json, io),
        MapsforgePoiSearch(offlineMaps, io),
        connectivity,
    )
    return DiscoverViewModel(
        pois, DeviceLocationProvider(app), geocoding, directions, TravelAnalytics(app), connectivity, offlineMaps,
    )
}

/** Runs the main looper (and its delays) until [read] gives a value. */
internal fun <T : Any> awaitMain(timeoutMs: Long = 15_000, read: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        read()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}

/** The state once a load has ended (results or a message). */
internal fun DiscoverViewModel.awaitLoaded(): DiscoverUiState =
    awaitMain { uiState.value.takeIf { !it.isLoading && (it.results.isNotEmpty() || it.error != null) } }
