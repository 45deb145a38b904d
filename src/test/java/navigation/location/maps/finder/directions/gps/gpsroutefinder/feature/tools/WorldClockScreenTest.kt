/*
 * Checks the world clock list against a real preferences DataStore. With the default zone forced
 * to Europe/Paris, the device's own city is listed first. A city found by search is added,
 * deleting the first row removes Paris, and the zones left are read back from the store. The
 * default zone is captured per test instance and restored after each test, because
 * TimeZone.setDefault changes it for the whole JVM.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.DataStoreModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorldClockScreenTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    private val deviceZone = TimeZone.getDefault()

    @After fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun theDeviceZoneComesFirstAndAddedOrRemovedCitiesAreSaved() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        // The same store goes to the view model and to the final read, so the assertion sees what
        // the screen wrote.
        val store = DataStoreModule.providePreferencesDataStore(app)
        compose.setContent { WorldClockScreen(onBack = {}, viewModel = WorldClockViewModel(store, TravelAnalytics(app))) }
        compose.onNodeWithText("Paris").assertExists()

        // useUnmergedTree finds the text even when it sits inside a node whose semantics are
        // merged with its children.
        compose.onNodeWithText("Add city", useUnmergedTree = true).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Tokyo")
        compose.onNodeWithText("Tokyo · Asia/Tokyo").performClick()
        // waitUntil gives the asynchronous save and recomposition up to five seconds before the
        // next step.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Tokyo").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Delete").onFirst().performClick() // Paris
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Paris").fetchSemanticsNodes().isEmpty() }

        val saved = runBlocking { store.data.first()[stringPreferencesKey("world_clock_zones")] }
        // The stored value is Tokyo's zone id alone, so the deleted device zone is not kept.
        assertEquals("Asia/Tokyo", saved)
    }
}
