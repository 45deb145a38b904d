/*
 * Exercises OfflineMapsViewModel against the bundled catalogue, an in-memory Room database and
 * LocalServerRule, covering tree navigation, downloading, cancelling and deleting. The test keeps
 * the same repository it hands to the view model, so it can query the DAO and regionCovering
 * directly after view-model actions. State changes arrive asynchronously, so every check first
 * passes awaitMain a lambda that yields null until the expected title, items or status appears.
 * openBerlin is the shared path for the job tests: it waits for the root items, opens Europe, then
 * Germany, and returns Berlin's region.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.MapCatalogRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.OfflineMapRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.OfflineRoutingData
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline-maps jobs through the view model, the catalogue asset, Room and the local server. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsViewModelTest {
    @get:Rule val server = LocalServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, OfflineMapDatabase::class.java).build()
    /**
     * Kept as a field so the tests can call regionCovering on the same instance the view model
     * uses.
     */
    private val repository =
        OfflineMapRepositoryImpl(app, db.offlineMapDao(), NetworkModule.provideOkHttpClient(), Dispatchers.IO)
    private val model = OfflineMapsViewModel(
        MapCatalogRepositoryImpl(app, SerializationModule.provideJson(), Dispatchers.IO), repository, TravelAnalytics(app),
    ).also { vm -> vm.viewModelScope.launch { vm.uiState.collect {} } }
    /**
     * The directory under the external files dir where the map files and their .part files are
     * checked.
     */
    private val mapsDir get() = File(app.getExternalFilesDir(null), "offline_maps")

    /**
     * Runs after each test, so every test gets a fresh in-memory database and closes its own.
     */
    @After fun closeDb() = db.close()

    @Test
    fun catalogueTreeOpensContinentThenCountryAndGoUpClimbsBack() {
        // The root holds exactly the two continents, in this order.
        assertEquals(listOf("Europe", "North America"), awaitItems().map { it.region.name })
        assertEquals(RegionStatus.Grouping, item("Europe").status)

        model.open(item("Europe").region)
        // open returns before the state changes, so the test waits until the title becomes Europe.
        awaitMain { model.uiState.value.takeIf { it.title == "Europe" } }
        assertTrue(model.uiState.value.canGoUp)
        assertEquals(RegionStatus.NotDownloaded, item("Monaco").status)
        model.open(item("Germany").region)
        awaitMain { model.uiState.value.takeIf { it.title == "Germany" } }
        assertEquals(RegionStatus.OnlineOnly, item("Hamburg").status)
        // Berlin has no children, so opening it leaves the current level and title unchanged.
        model.open(item("Berlin").region) // a leaf: stays on Germany
        assertEquals("Germany", awaitMain { model.uiState.value.title })

        // goUp returns true while there is a level above the current one.
        assertTrue(model.goUp())
        awaitMain { model.uiState.value.takeIf { it.title == "Europe" } }
        assertTrue(model.goUp())
        // The root is recognised by a null title together with canGoUp being false.
        awaitMain { model.uiState.value.takeIf { it.title == null && !it.canGoUp } }
        // At the root there is nothing to climb, so goUp reports false.
        assertFalse(model.goUp())
    }

    @Test
    fun downloadFetchesMapAndRd5ThenRecordsTheRegion() {
        val berlin = openBerlin()
        model.download(berlin)
        // Waits until the job has finished and the row reports Downloaded.
        awaitMain { item("Berlin").takeIf { it.status == RegionStatus.Downloaded } }

        // The exact byte count checks that the whole map file arrived.
        assertEquals(7742L, File(mapsDir, "europe_germany_berlin.map").length())
        // A download also fetches a routing segment into the routing data directory, not only the
        // map file.
        assertTrue(File(OfflineRoutingData.segmentsDir(app), "E10_N50.rd5").length() > 0)
        // No temporary .part file remains once the job completes.
        assertFalse(File(mapsDir, "europe_germany_berlin.map.part").exists())
        // single() also fails if more than one row was recorded.
        val row = runBlocking { db.offlineMapDao().getDownloaded() }.single()
        assertEquals("europe/germany/berlin", row.id)
        // A point inside Berlin is covered by the recorded region.
        assertEquals("europe/germany/berlin", runBlocking { repository.regionCovering(52.52, 13.40) }?.id)
        // A point outside it returns null, since Berlin is the only downloaded region.
        assertNull(runBlocking { repository.regionCovering(48.85, 2.35) })
    }

    @Test
    fun cancelStopsTheJobAndDeletesItsParts() {
        val berlin = openBerlin()
        model.download(berlin)
        // Cancelling right after starting, before the job can finish.
        model.cancel(berlin)

        awaitMain { item("Berlin").takeIf { it.status == RegionStatus.NotDownloaded } }
        // The maps directory is empty afterwards: neither the map nor its .part file is left.
        assertEquals(emptyList<String>(), mapsDir.list().orEmpty().toList())
        // Partial routing files are removed as well.
        assertTrue(OfflineRoutingData.segmentsDir(app).list().orEmpty().none { it.endsWith(".part") })
        assertTrue(runBlocking { db.offlineMapDao().getDownloaded() }.isEmpty())
        // The job leaves no row behind, neither downloaded nor pending.
        assertTrue(runBlocking { db.offlineMapDao().getPending() }.isEmpty())
    }

    @Test
    fun deleteRemovesTheMapFileAndTheRow() {
        val berlin = openBerlin()
        model.download(berlin)
        awaitMain { item("Berlin").takeIf { it.status == RegionStatus.Downloaded } }

        // Deleting a region that has already been downloaded.
        model.delete(berlin)
        awaitMain { item("Berlin").takeIf { it.status == RegionStatus.NotDownloaded } }
        assertFalse(File(mapsDir, "europe_germany_berlin.map").exists())
        assertTrue(runBlocking { db.offlineMapDao().getDownloaded() }.isEmpty())
    }

    private fun openBerlin(): MapRegion {
        awaitItems()
        model.open(item("Europe").region)
        awaitMain { model.uiState.value.takeIf { it.title == "Europe" } }
        model.open(item("Germany").region)
        awaitMain { model.uiState.value.takeIf { it.title == "Germany" } }
        return item("Berlin").region
    }

    /**
     * Returns the first non-empty item list, which is the root once the catalogue has loaded.
     */
    private fun awaitItems() = awaitMain { model.uiState.value.items.takeIf { it.isNotEmpty() } }

    /**
     * Reads the current state only, and first throws NoSuchElementException if no row at this
     * level has the given name.
     */
    private fun item(name: String) = model.uiState.value.items.first { it.region.name == name }
}
