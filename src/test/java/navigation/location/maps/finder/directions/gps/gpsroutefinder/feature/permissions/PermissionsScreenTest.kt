/*
 * Renders the permissions screen with only fine location granted through Robolectric's shadow
 * application. It checks that there is one row for each requestable permission, that exactly one
 * row reads Granted, and that Continue calls its callback.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.permissions

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsScreenTest {
    /**
     * Order 0 makes the host rule wrap the compose rule.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun showsARowPerRequestablePermissionMarksGrantedOnesAndContinues() {
        // Only fine location is granted, so exactly one row should show Granted.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        var continued = false
        compose.setContent { PermissionsScreen(onContinue = { continued = true }) }

        // SDK 35: location, microphone and notifications are all requestable.
        listOf("Location", "Microphone", "Notifications").forEach { compose.onNodeWithText(it).assertExists() }
        // One Granted label means the microphone and notification rows are shown as not granted.
        assertEquals(1, compose.onAllNodesWithText("Granted").fetchSemanticsNodes().size)
        compose.onNodeWithText("Grant permissions").assertExists()
        // Continue may lie below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        assertTrue(continued)
    }
}
