/*
 * Checks the discover view model against the local server and a bundled offline map, without any
 * UI. Each test places the device, builds the model with discoverViewModel, picks a category or a
 * search place, and waits for the state through awaitLoaded or awaitMain. Results are compared by
 * name and order, and errors by their wording. The cases are an online load, an offline load from
 * a map file, a search that moves the centre, a failed load and its retry, a load replaced before
 * it ends, and empty results online and offline.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import java.io.File
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class DiscoverViewModelTest {
    /**
     * Kept as a field so a test can read its base URL and restore the redirect to it.
     */
    @get:Rule
    val server = LocalServerRule()

    @Test
    fun aCategoryListsTheNamedPlacesNearTheUserNearestFirst() {
        placeDeviceAt(52.5200, 13.4050)
        val model = discoverViewModel()

        model.selectCategory(PoiCategory.RESTAURANT)
        val state = model.awaitLoaded()

        // The nameless restaurant and the Paris ones are left out.
        assertEquals(
            listOf("Spreeblick Küche", "Gasthaus Mitte", "Trattoria Hackescher Markt", "Linden Grill"),
            state.results.map { it.name },
        )
        assertEquals("+49 30 1111002", state.results.first().phone) // from contact:phone
        assertNull(state.error)
    }

    @Test
    fun offlineThePlacesComeFromTheDownloadedMap() {
        placeDeviceAt(52.5200, 13.4050)
        // The bundled map resource is copied into the app's files directory before DownloadedMap
        // is built, because its constructor reads the file's length.
        val map = File(app.filesDir, "berlin.map")
        LocalServer::class.java.getResourceAsStream("/travel/stubserver/maps/berlin.map")!!.use { input ->
            map.outputStream().use { input.copyTo(it) }
        }
        val model = discoverViewModel(online = false, offlineMaps = DownloadedMap(map))

        model.selectCategory(PoiCategory.RESTAURANT)

        assertEquals(
            listOf("Spreeblick Küche", "Gasthaus Mitte", "Trattoria Hackescher Markt", "Linden Grill"),
            model.awaitLoaded().results.map { it.name },
        )
    }

    @Test
    fun aSearchedPlaceBecomesTheCentreAndTheCategoryReloadsThere() {
        placeDeviceAt(52.5200, 13.4050)
        val model = discoverViewModel()
        model.selectCategory(PoiCategory.RESTAURANT)
        model.awaitLoaded()

        model.onQueryChange("Paris")
        // Waits until the search state has a first result; that place is then picked as the new
        // centre.
        val paris = awaitMain { model.search.value.results.firstOrNull() }
        model.selectSearchPlace(paris)

        assertEquals(LatLng(48.8566, 2.3522), model.uiState.value.location)
        assertEquals("", model.search.value.query)
        // The reload runs after the centre changes, so the Berlin list may still be shown; waiting
        // for the Paris name at the head keeps the check below from running too early.
        awaitMain { model.uiState.value.results.takeIf { it.first().name == "Le Petit Hôtel de Ville" } }
        assertEquals(listOf("Le Petit Hôtel de Ville", "Bistrot du Louvre"), model.uiState.value.results.map { it.name })
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsAgain() {
        placeDeviceAt(52.5200, 13.4050)
        val model = discoverViewModel()
        val serverUrl = server.baseUrl
        // Pointing the redirect at a port with no listener makes the request fail. The finally
        // block puts back the server's URL even if the assertion throws, so the retry and later
        // tests reach the server again.
        System.setProperty(LocalServerRedirect.PROPERTY, "http://127.0.0.1:1") // nothing listens there
        try {
            model.selectCategory(PoiCategory.PHARMACY)
            assertTrue(model.awaitLoaded().error!!.startsWith("Overpass unavailable"))
        } finally {
            System.setProperty(LocalServerRedirect.PROPERTY, serverUrl)
        }

        model.retry()

        // awaitLoaded would return at once here, because the failed state still holds its error,
        // so the wait is for non-empty results instead; retry reloads the pharmacy category chosen
        // before.
        val state = awaitMain { model.uiState.value.takeIf { it.results.isNotEmpty() } }
        assertEquals(listOf("Apotheke am Hackeschen Markt", "Linden-Apotheke"), state.results.map { it.name })
        assertNull(state.error)
    }

    @Test
    fun aReplacedLoadLeavesNoCancellationError() {
        placeDeviceAt(52.5200, 13.4050)
        val model = discoverViewModel()

        model.selectCategory(PoiCategory.RESTAURANT)
        // The café selection starts before the restaurant load has ended, and the replaced load
        // must not leave a cancellation message in the error field.
        model.selectCategory(PoiCategory.CAFE)
        val state = model.awaitLoaded()

        assertNull(state.error)
        assertEquals(PoiCategory.CAFE, state.results.first().category)
    }

    @Test
    fun emptyResultsSayWhyOnlineAndOffline() {
        // One device position serves both models, so the offline model below also searches around
        // Paris.
        placeDeviceAt(48.8566, 2.3522) // Paris has no school in the data
        val online = discoverViewModel()
        online.selectCategory(PoiCategory.SCHOOL)
        assertEquals("No places found within 30 km", online.awaitLoaded().error)

        // online = false with the default NoOfflineMaps means no region is downloaded, which
        // yields the offline wording rather than the distance one.
        val offline = discoverViewModel(online = false)
        offline.selectCategory(PoiCategory.RESTAURANT)
        assertEquals(
            "No offline results nearby. Make sure this area's map is downloaded (Explore → Offline maps).",
            offline.awaitLoaded().error,
        )
    }
}
