/*
 * Drives the discover screen through Compose UI tests under Robolectric. The rule chain runs the
 * local server rule outermost, then the compose host registration, then the compose rule, so the
 * server starts before the activity and stops after it. Each test first calls showRestaurants,
 * which places the device, builds the view model around this test's directions holder and sets the
 * screen with callbacks that record into overlay and backToExplore. It then waits for the
 * restaurant list. The tests click nodes and check the started intents, the view model's state and
 * the recorded callbacks.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequest
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscoverScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LocalServerRule()).around(registerComposeHost()).around(compose)

    /**
     * JUnit builds a new test instance for each test, so these three start empty every time;
     * overlay keeps every value passed to onActionOverlayChange in call order, and backToExplore
     * counts calls to onBackToExplore.
     */
    private val directions = DirectionsRequestHolder()
    private val overlay = mutableListOf<Boolean>()
    private var backToExplore = 0

    /** The screen at Alexanderplatz with the restaurants loaded. */
    private fun showRestaurants(): DiscoverViewModel {
        // The device is placed before the view model is built, so the category load below searches
        // around Alexanderplatz.
        placeDeviceAt(52.5200, 13.4050)
        val model = discoverViewModel(directions)
        compose.setContent {
            DiscoverScreen(onBackToExplore = { backToExplore++ }, onActionOverlayChange = { overlay += it }, viewModel = model)
        }
        compose.onNodeWithText("Restaurants").performClick()
        // Blocks until the load has ended, so callers can click list entries straight away.
        model.awaitLoaded()
        return model
    }

    @Test
    fun aPickedPlaceShowsItsCardWhoseButtonsDialAndOpenItsWebsite() {
        val model = showRestaurants()

        compose.onNodeWithText("Spreeblick Küche").performClick()
        compose.onNodeWithText("Linden Grill").assertDoesNotExist() // the card replaces the list
        compose.onNodeWithContentDescription("Call").performClick()
        // Each nextStartedActivity call takes the oldest intent started on the application and
        // removes it, so the next check sees the website intent, not the dial one again.
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:+49 30 1111002", it.action to it.dataString) }
        compose.onNodeWithContentDescription("Website").performClick()
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to "https://spreeblick.example", it.action to it.dataString) }
        assertEquals(listOf(true), overlay) // the home screen hides its floating button over the card

        compose.onNodeWithContentDescription("Close").performClick()
        assertNull(model.uiState.value.selectedPoi)
        compose.onNodeWithText("Linden Grill").assertExists()
        assertEquals(listOf(true, false), overlay)
    }

    @Test
    fun directionsHandThePlaceToExploreAndGoBackThere() {
        showRestaurants()

        compose.onNodeWithText("Linden Grill").performClick()
        compose.onNodeWithText("Directions").performClick()

        assertEquals(DirectionsRequest("Linden Grill", 52.5171, 13.3885), directions.request.value)
        assertEquals(1, backToExplore)
    }

    @Test
    fun panningMovesTheMapButNotTheSearchCentre() {
        val model = showRestaurants()
        // The test fails at !! if the composition holds no MapView.
        val map = findMap(compose.activity.window.decorView)!!
        val before = map.mapCenter.longitude

        // Scrolls the map view 400 pixels sideways on the UI thread, which moves only the view and
        // not the view model's search centre.
        compose.runOnUiThread { map.scrollBy(400, 0) }

        assertNotEquals(before, map.mapCenter.longitude, 1e-6)
        assertEquals(LatLng(52.5200, 13.4050), model.uiState.value.location)
        compose.onNodeWithText("Linden Grill").assertExists()
    }

    /**
     * Searches the view tree depth-first in child order and returns the first MapView found, or
     * null when there is none.
     */
    private fun findMap(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMap(view.getChildAt(it)) }
        else -> null
    }
}
