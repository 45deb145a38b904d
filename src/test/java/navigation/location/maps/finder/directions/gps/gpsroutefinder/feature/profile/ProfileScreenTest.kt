/*
 * Tests the profile screen's settings, its clearing of downloaded data, and its language picker.
 * show() builds a ProfileViewModel on a DataStore in a temporary folder, an in-memory
 * OfflineMapRepository fake and analytics, and puts the screen into composition. Setting changes
 * are verified by reading the stored UserPreferences back from the file. Clearing is verified on
 * the fake's flow and the screen's empty text, and the language choice on the system
 * LocaleManager.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadProgress
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    /**
     * Order 0 makes the host rule wrap the compose rule.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()
    @get:Rule val folder = TemporaryFolder()

    /** The downloaded regions held in memory; deleting removes one. */
    private class Regions(vararg regions: DownloadedRegion) : OfflineMapRepository {
        // Public so a test can read the list after the screen has deleted regions.
        val list = MutableStateFlow(regions.toList())
        // The same flow as list, so deleteRegion's change reaches the screen.
        override val downloadedRegions = list
        // No download is ever in progress.
        override val activeDownloads = MutableStateFlow(emptyList<DownloadProgress>())
        // Starting and cancelling downloads do nothing in this fake.
        override suspend fun startDownload(region: MapRegion) = Unit
        override suspend fun cancelDownload(regionId: String) = Unit
        // Removes the region whose id matches; an unknown id leaves the list unchanged.
        override suspend fun deleteRegion(regionId: String) { list.value = list.value.filter { it.id != regionId } }
        // No position is ever covered.
        override suspend fun regionCovering(latitude: Double, longitude: Double): DownloadedRegion? = null
    }

    /**
     * Lazy for the same reason as in the onboarding test: folder.root can only be read once the
     * rule has created the folder.
     */
    private val store by lazy {
        UserPreferencesDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
                File(folder.root, "prefs.preferences_pb")
            },
        )
    }

    /**
     * The defaults give an empty region list and an offline-maps callback that does nothing.
     */
    private fun show(regions: OfflineMapRepository = Regions(), onOpenOfflineMaps: () -> Unit = {}) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The view model and LocalAnalytics each get their own TravelAnalytics instance.
        val viewModel = ProfileViewModel(store, regions, TravelAnalytics(context))
        compose.setContent {
            CompositionLocalProvider(LocalAnalytics provides TravelAnalytics(context)) {
                ProfileScreen(onOpenOfflineMaps = onOpenOfflineMaps, viewModel = viewModel)
            }
        }
    }

    /**
     * Reads the first emission, which is the preferences currently in the file.
     */
    private fun saved() = runBlocking { store.getUserPreferences().first() }

    @Test
    fun eachSettingChangeIsSavedInThePreferences() {
        show()
        // Each control is scrolled into view before it is clicked.
        compose.onNodeWithText("Dark").performScrollTo().performClick()
        compose.onNodeWithText("Imperial").performScrollTo().performClick()
        compose.onNodeWithText("Dynamic colour").performScrollTo().performClick()
        compose.onNodeWithText("Notifications").performScrollTo().performClick()
        // The comparison covers the whole object; any field not named here keeps its constructor
        // default.
        val expected = UserPreferences(
            themeMode = ThemeMode.DARK,
            unitPreference = UnitPreference.IMPERIAL,
            dynamicColor = true,
            notificationsEnabled = false,
        )
        // Polls for up to 5 s, idling the main looper on each try until the four changes are all
        // saved.
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); saved() == expected }
        // The screen shows what was saved.
        compose.onNodeWithText("Imperial (mi, °F)").assertExists()
    }

    @Test
    fun clearingDownloadedDataAsksThenDeletesEveryRegion() {
        // The sizes are 3 MiB and 2 MiB, so the summary expected below reads 5 MB.
        val regions = Regions(
            DownloadedRegion("a", "Andorra", "/maps/a.map", 3L * 1024 * 1024, null, 0),
            DownloadedRegion("b", "Malta", "/maps/b.map", 2L * 1024 * 1024, null, 0),
        )
        var offlineMapsOpened = false
        show(regions) { offlineMapsOpened = true }
        // The summary gives the region count and the summed size.
        compose.onNodeWithText("2 maps · 5 MB").performScrollTo()
        // The first Clear opens a confirmation dialog and deletes nothing yet.
        compose.onNodeWithText("Clear").performClick()
        compose.onNodeWithText("Clear downloaded data?").assertExists()
        // Two nodes now read Clear, so the one inside the dialog is chosen by its dialog ancestor.
        compose.onNode(hasText("Clear") and hasAnyAncestor(isDialog())).performClick()
        // Every region passes through deleteRegion before the list is empty.
        compose.waitUntil(5_000) { regions.list.value.isEmpty() }
        // The screen follows the fake's flow and shows its empty state.
        compose.onNodeWithText("No downloaded maps").assertExists()
        // The offline-maps row still calls its callback after clearing.
        compose.onNodeWithText("Offline maps").performScrollTo().performClick()
        assertTrue(offlineMapsOpened)
    }

    @Test
    fun pickingALanguageSetsTheAppLocales() {
        show()
        compose.onNodeWithText("Language").performScrollTo().performClick()
        compose.onNodeWithText("Choose language").assertExists()
        compose.onNodeWithText("Deutsch").performScrollTo().performClick()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The choice is applied through the platform LocaleManager, whose application locales
        // become exactly "de".
        assertEquals("de", context.getSystemService(android.app.LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        // The picked language stays shown on the screen.
        compose.onNodeWithText("Deutsch").assertExists()
    }
}
