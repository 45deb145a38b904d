/*
 * Checks the flashlight screen against Robolectric's camera manager. When a camera reports a
 * flash, the first clickable node other than Back turns the torch on, and removing the screen from
 * composition turns it off again. In the second test no camera is registered, and the screen shows
 * its no-flashlight message.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FlashlightScreenTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    /**
     * The host rule is ordered to wrap the compose rule.
     */
    @get:Rule(order = 1) val compose = createComposeRule()

    /**
     * The shadow camera manager, used to register a camera and to read its torch mode.
     */
    private val cameras = shadowOf(app.getSystemService(CameraManager::class.java))

    @Test
    fun theButtonSwitchesTheTorchWhichGoesOffOnLeaving() {
        val withFlash = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Marks the camera as having a flash.
        shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // The id "0" is the one whose torch mode the assertions read.
        cameras.addCamera("0", withFlash)
        // Compose state, so setting it to false removes the screen from composition.
        var open by mutableStateOf(true)
        compose.setContent { WithAnalytics { if (open) FlashlightScreen(onBack = {}) } }

        // The first clickable node other than Back is taken to be the torch switch.
        compose.onAllNodes(hasClickAction() and !hasContentDescription("Back")).onFirst().performClick()
        compose.onNodeWithText("Flashlight on").assertExists()
        assertTrue(cameras.getTorchMode("0"))

        open = false
        // waitForIdle lets the composition drop the screen and run its cleanup before the torch
        // mode is read.
        compose.waitForIdle()
        assertFalse(cameras.getTorchMode("0"))
    }

    @Test
    fun withoutAFlashItSaysSo() {
        // This test registers no camera, so the screen finds no flash.
        compose.setContent { WithAnalytics { FlashlightScreen(onBack = {}) } }
        compose.onNodeWithText("This device has no flashlight").assertExists()
    }
}
