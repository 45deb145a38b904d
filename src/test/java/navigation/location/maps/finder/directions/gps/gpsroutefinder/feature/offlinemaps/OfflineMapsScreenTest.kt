/*
 * Drives the offline-maps screen under Robolectric with real repositories: the catalogue
 * repository built on the JSON module, and the offline-map repository on an in-memory Room
 * database and an OkHttp client. The single test waits for the root list and opens Europe and then
 * Germany by clicking rows. It then taps an online-only region's explore button and counts the
 * callback. Finally it presses system back twice and expects each press to climb one level of the
 * tree.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.MapCatalogRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.OfflineMapRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineMapsScreenTest {
    /**
     * Order 0 makes the host rule the outer rule, so it is set up before the compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun rowsBrowseTheTreeSystemBackClimbsAndAnOnlineOnlyRegionOpensExplore() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh in-memory database per test, so no downloaded or pending rows carry over; it is
        // closed at the end of the test.
        val db = Room.inMemoryDatabaseBuilder(app, OfflineMapDatabase::class.java).build()
        val model = OfflineMapsViewModel(
            MapCatalogRepositoryImpl(app, SerializationModule.provideJson(), Dispatchers.IO),
            OfflineMapRepositoryImpl(app, db.offlineMapDao(), NetworkModule.provideOkHttpClient(), Dispatchers.IO),
            TravelAnalytics(app),
        )
        // A counter rather than a flag, so the assertion can check that the callback ran exactly
        // once.
        var explore = 0
        compose.setContent { OfflineMapsScreen(onBack = {}, onOpenExplore = { explore++ }, viewModel = model) }

        // The catalogue loads on Dispatchers.IO, so the test polls for up to 10 s until the root
        // row appears before making any other checks.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Europe")).fetchSemanticsNodes().isNotEmpty() }
        // At the root both rows are groupings, Europe and North America, and each shows this hint.
        compose.onAllNodesWithText("Tap to browse").assertCountEquals(2)
        compose.onNodeWithText("Europe").performClick()
        // A child's size label shows that Europe's children replaced the root list.
        compose.onNodeWithText("3 MB").assertExists() // Liechtenstein's size
        compose.onNodeWithText("Germany").performClick()
        compose.onNodeWithText("48 MB").assertExists() // Berlin's
        // Hamburg's explore button: the one list button without a description (Berlin's says Download).
        val undescribed = SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        // Three matchers are combined: the node is clickable, has no content description, and has
        // a sibling whose text is Hamburg.
        compose.onNode(hasClickAction() and undescribed and hasAnySibling(hasText("Hamburg"))).performClick()
        // Tapping the button calls onOpenExplore and does not navigate.
        assertEquals(1, explore)

        // Back goes through the activity's dispatcher, as a system back would, and should leave
        // Germany for Europe.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Liechtenstein is listed only at the Europe level, so finding it proves that one level
        // was climbed.
        compose.onNodeWithText("Liechtenstein").assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // A second back press reaches the root, where North America is listed again.
        compose.onNodeWithText("North America").assertExists()
        db.close()
    }
}
