/*
 * Composes the speedometer screen under Robolectric with a shadow LocationManager, so a test can
 * grant or withhold fine-location permission, flip the location switch and push GPS fixes, then
 * read the resulting text. The first test follows one fix from the waiting message to the speed
 * and max readouts and back through Reset. The second follows the missing-permission and
 * location-off messages, rechecked when the activity resumes.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedometerScreenTest {
    /**
     * Order 0 makes the host rule wrap the compose rule, so it is set up before the activity
     * starts and torn down after it.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    @Test
    fun aFixShowsSpeedAndMaxAndResetClearsThem() {
        // Permission and the location switch are set before setContent so the first composition
        // already sees both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locations.setLocationEnabled(true)
        compose.setContent { SpeedometerScreen(onBack = {}) }
        compose.onNodeWithText("Waiting for GPS signal…").assertExists()

        // A 10 m/s fix: 10 × 3.6 = 36 km/h.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            time = System.currentTimeMillis()
            accuracy = 5f
            speed = 10f // m/s
        })
        compose.onAllNodesWithText("36").assertCountEquals(2) // the speed and the max, km/h
        compose.onNodeWithText("Waiting for GPS signal…").assertDoesNotExist()

        compose.onNodeWithContentDescription("Reset").performClick()
        // Zero matches shows Reset cleared the maximum too, not only the current speed.
        compose.onAllNodesWithText("36").assertCountEquals(0)
        compose.onNodeWithText("Waiting for GPS signal…").assertExists()
    }

    @Test
    fun withoutPermissionOrLocationItSaysWhatIsMissing() {
        // Permission is not granted at this point, so the permission message is shown ahead of the
        // disabled switch.
        locations.setLocationEnabled(false)
        compose.setContent { SpeedometerScreen(onBack = {}) }
        compose.onNodeWithText("Location permission is needed to measure speed").assertExists()

        // Granted in the settings; back on the screen, the location switch is what is missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Stepping back to STARTED and then RESUMED replays the resume path; the test relies on
        // the screen rechecking permission and the switch there.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText("Location is turned off").assertExists()
        compose.onNodeWithText("Open settings").assertExists()
    }
}
