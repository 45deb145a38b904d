/*
 * Runs Compose UI tests of the explore screen on a phone-sized Robolectric device and inspects the
 * osmdroid MapView the screen hosts. The rule chain starts the local server and then registers
 * ComponentActivity with the shadow package manager. Only after that does the compose rule launch
 * the activity, so the activity is known before it starts. show sets ExploreScreen with the given
 * callbacks and model, waits for idle and pulls the MapView out of the view tree. The tests cover
 * offline tile drawing and its notices, the layer picker and traffic switch, and dropping a pin
 * with a long press.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.setOnline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.osmdroid.mapsforge.MapsForgeTileProvider
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so the layer card fits.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ExploreScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = LocalServerRule()

    // The compose rule's host activity is not in the app's manifest.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private fun show(model: ExploreViewModel, onOpenOfflineMaps: () -> Unit = {}, onActionOverlayChange: (Boolean) -> Unit = {}): MapView {
        compose.setContent { ExploreScreen(onOpenOfflineMaps, onActionOverlayChange, model) }
        // Waiting for idle lets the composition create the MapView before the view tree is
        // searched; a null from find fails at !!.
        compose.waitForIdle()
        return find(compose.activity.window.decorView)!!
    }

    /**
     * Returns the view itself if it is a MapView; otherwise it searches a group's children
     * depth-first in order and returns the first match, or null.
     */
    private fun find(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    @Test
    fun theMapCentresOnTheUserAndOfflineDrawsTheDownloadedMapUntilPannedOutOfIt() {
        placeDeviceAt(52.52, 13.405)
        // Offline is set before the view model is built, so the screen draws the downloaded Berlin
        // file and shows the offline notice.
        setOnline(false)
        var openedOfflineMaps = false
        val map = show(exploreViewModel(DownloadedRegions(downloadBerlin())), onOpenOfflineMaps = { openedOfflineMaps = true })

        assertEquals(52.52, map.mapCenter.latitude, 1e-3)
        assertTrue(map.tileProvider is MapsForgeTileProvider)
        compose.onNodeWithText("Offline: using downloaded maps").assertExists()

        // Moving the centre to Paris leaves no downloaded region covering the view, which replaces
        // the notice with the download prompt.
        compose.runOnUiThread { map.controller.setCenter(GeoPoint(48.85, 2.35)) }
        compose.onNodeWithText("You're offline and no map is downloaded for this area").assertExists()
        compose.onNodeWithText("Download").performClick()
        assertTrue(openedOfflineMaps)
    }

    @Test
    fun theLayerPickerSwitchesTheTilesAndTheTrafficSwitch() {
        setOnline(true)
        val map = show(exploreViewModel())
        compose.onNodeWithContentDescription("Map layers").performClick()

        compose.onNodeWithText("Satellite").performClick()
        compose.waitForIdle()
        val source = map.tileProvider.tileSource as OnlineTileSourceBase
        assertEquals(TileSourceFactory.USGS_SAT.name(), source.name())
        // Tile index for zoom 3, x 4, y 2; any tile is enough to check the URL prefix.
        assertTrue(source.getTileURLString(MapTileIndex.getTileIndex(3, 4, 2)).startsWith(server.baseUrl))

        compose.onNodeWithText("Hybrid").performClick()
        compose.waitForIdle()
        // Counting TilesOverlay instances checks that the switch from Satellite to Hybrid leaves
        // exactly one.
        assertEquals(1, map.overlays.count { it is TilesOverlay })

        compose.onNodeWithText("Hidden").assertExists()
        // onNode requires exactly one toggleable node on screen, so this click hits the traffic
        // switch.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Live traffic on").assertExists()
    }

    @Test
    fun aLongPressDropsAPinAndShowsItsRoute() {
        placeDeviceAt(52.5230, 13.4130)
        setOnline(true)
        var overlayOpen = false
        val model = exploreViewModel()
        val map = show(model, onActionOverlayChange = { overlayOpen = it })

        compose.runOnUiThread {
            val now = SystemClock.uptimeMillis()
            // Only a down event is sent, with no move or up, at a quarter of the map's width and
            // height; held past the timeout below, it counts as a long press.
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.width / 4f, map.height / 4f, 0))
        }
        compose.mainClock.advanceTimeBy(ViewConfiguration.getLongPressTimeout() + 100L)
        // The pin becomes the destination and a route is computed from the device position; the
        // wait ends once the route is in the nav state.
        awaitMain { model.nav.value.route }

        assertTrue(model.nav.value.destination!!.name.startsWith("Pin ("))
        compose.onNodeWithText("Start").assertExists()
        assertTrue(overlayOpen)
    }
}
