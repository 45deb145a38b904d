/*
 * Builds RoutingManager and GeocodingManager from their real repositories, a ConnectivityObserver
 * on Robolectric's network state and the app's client aimed at the local server, then checks their
 * fallback order. Routing goes to OSRM online. The offline BRouter repository needs a ".rd5"
 * segment file for every tile the route touches. Geocoding tries Photon, then Nominatim, then a
 * search of downloaded Mapsforge maps. setOnline switches the network, and every test starts
 * online.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.GeoBounds
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.DownloadedRegions
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.downloadBerlin
import navigation.location.maps.finder.directions.gps.gpsroutefinder.setOnline
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoutingRulesTest {
    @get:Rule
    val server = LocalServerRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val client = NetworkModule.provideOkHttpClient()
    private val json = SerializationModule.provideJson()
    /**
     * Every call through this client fails with an IOException, which makes a service unreachable
     * without touching the server.
     */
    private val down = OkHttpClient.Builder().addInterceptor { throw IOException("service down") }.build()

    @Before
    fun online() = setOnline(true)

    /**
     * A new manager is built for each call, so every route starts from the segments on disk and
     * the network state at that moment.
     */
    private fun routing() = RoutingManager(
        ConnectivityObserver(app),
        OsrmRoutingRepository(client, json, Dispatchers.IO),
        BRouterOfflineRoutingRepository(app, Dispatchers.IO),
    )

    /**
     * With no regions given, the offline search runs over a DownloadedRegions() built with no
     * arguments.
     */
    private fun geocoding(photon: OkHttpClient, nominatim: OkHttpClient, regions: OfflineMapRepository = DownloadedRegions()) =
        GeocodingManager(
            PhotonGeocodingRepository(photon, json, Dispatchers.IO),
            NominatimGeocodingRepository(nominatim, json, Dispatchers.IO),
            MapsforgePoiSearch(regions, Dispatchers.IO),
            ConnectivityObserver(app),
        )

    /**
     * The file holds only the text "rd5"; the tests go by its name in the directory that
     * OfflineRoutingData.segmentsDir gives.
     */
    private fun addSegment(name: String) = File(OfflineRoutingData.segmentsDir(app), name).writeText("rd5")

    @Test
    fun offlineRoutesNeedTheRd5SegmentAndTurnIntoSteps() {
        setOnline(false)
        val error = assertThrows(IOException::class.java) {
            runBlocking { routing().route(LatLng(52.5230, 13.4130), LatLng(52.5163, 13.3777)) }
        }
        // Tiles are named after the south-west corner of a 5-degree cell. For 52.52 N, 13.41 E
        // that is 50 N, 10 E, hence E10_N50.
        assertEquals("Offline routing failed: datafile E10_N50.rd5 not found", error.message)

        addSegment("E10_N50.rd5")
        val route = runBlocking { routing().route(LatLng(52.5230, 13.4130), LatLng(52.5163, 13.3777)) }
        assertEquals(listOf("Head out", "Turn left", "Arrive at your destination"), route.steps.map { it.instruction })
        // The step distances must add up to the route's distance within half a metre.
        assertEquals(route.distanceMeters, route.steps.sumOf { it.distanceMeters }, 0.5)
    }

    @Test
    fun onlineRoutingFallsBackToOfflineWhenOsrmFails() {
        // The server (like OSRM) finds no road across the ocean.
        val from = LatLng(52.52, 13.40)
        // Longitude −74.0 falls in the cell starting at −75, and latitude 40.71 in the one
        // starting at 40, so the destination needs W75_N40 and the start needs E10_N50.
        val to = LatLng(40.71, -74.0)
        val error = assertThrows(IOException::class.java) { runBlocking { routing().route(from, to) } }
        // With OSRM refusing and no segments present, the caller sees OSRM's error rather than the
        // offline one.
        assertEquals("Routing HTTP 400", error.message)

        addSegment("E10_N50.rd5")
        addSegment("W75_N40.rd5")
        assertEquals("Head out", runBlocking { routing().route(from, to) }.steps.first().instruction)
    }

    @Test
    fun geocodingFallsBackFromPhotonToNominatimThenToTheOfflineSearch() {
        val nominatim = runBlocking { geocoding(photon = down, nominatim = client).search("Brandenburger", null) }
        assertEquals("Brandenburger Tor, Pariser Platz, Berlin, 10117, Germany", nominatim.first().name)

        // When both online services fail, the search returns an empty list instead of throwing.
        assertTrue(runBlocking { geocoding(photon = down, nominatim = down).search("Brandenburger", null) }.isEmpty())

        // Offline, only the downloaded map is searched, in a capped tile window kept around the centre.
        setOnline(false)
        val offline = runBlocking {
            geocoding(photon = client, nominatim = client, DownloadedRegions(downloadBerlin())).search("Alexanderplatz", LatLng(52.5200, 13.4050))
        }
        assertEquals(listOf("Geldautomat Alexanderplatz", "Alexanderplatz", "Hotel Alexanderplatz"), offline.map { it.name })
    }

    @Test
    fun rd5TilesAreNamedByTheirSouthWestCorner() {
        // Each corner is floored to a multiple of 5: west −7.5 gives W10, east −1 gives W5, south
        // −3 gives S5 and north 1 gives N0. The southern row is listed first, west to east.
        assertEquals(
            listOf("W10_S5.rd5", "W5_S5.rd5", "W10_N0.rd5", "W5_N0.rd5"),
            OfflineRoutingData.tilesForBounds(GeoBounds(north = 1.0, east = -1.0, south = -3.0, west = -7.5)),
        )
    }
}
