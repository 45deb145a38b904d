/*
 * Feeds synthetic sensor events through Robolectric's SensorManager and checks the text of the
 * compass and spirit-level screens. sensor() creates a shadow sensor and registers it, and each
 * test does this before setContent so the screen finds it. send() delivers one event to every
 * registered listener and then waits for recomposition. The last test registers no sensors, and
 * both screens show their missing-sensor messages.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Compass and spirit level read the framework's sensors; Robolectric's sensor manager feeds them. */
@RunWith(RobolectricTestRunner::class)
class SensorToolsTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    /**
     * The shadow sensor manager, used both to register sensors and to send events.
     */
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))

    /**
     * Creates a sensor of the given type and registers it with the shadow manager.
     */
    private fun sensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { sensors.addSensor(it) }

    private fun send(sensor: Sensor, vararg values: Float) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())
        // Waits until the UI has settled after the event so the assertions see the updated text.
        compose.waitForIdle()
    }

    @Test
    fun theCompassShowsTheHeadingOfTheRotationSensor() {
        val rotation = sensor(Sensor.TYPE_ROTATION_VECTOR)
        compose.setContent { CompassScreen(onBack = {}) }
        // A quarter turn about the vertical axis, clockwise seen from above: the top points east.
        send(rotation, 0f, 0f, -0.70710677f, 0.70710677f)
        compose.onNodeWithText("90° E").assertExists()
        compose.onNodeWithText("Move your phone in a figure 8 to calibrate").assertExists()
    }

    @Test
    fun theLevelSaysLevelOnlyWhenFlat() {
        val accelerometer = sensor(Sensor.TYPE_ACCELEROMETER)
        compose.setContent { SpiritLevelScreen(onBack = {}) }
        // All of gravity lies along z, so the phone is flat.
        send(accelerometer, 0f, 0f, 9.81f)
        compose.onNodeWithText("Level").assertExists()
        // atan(1.73 / 9.81) ≈ 10.0° of tilt about one axis and 0° about the other.
        send(accelerometer, 1.73f, 0f, 9.81f) // tipped 10° sideways
        compose.onNodeWithText("X 10.0°   Y 0.0°").assertExists()
        compose.onNodeWithText("Place your phone on a flat surface").assertExists()
    }

    @Test
    fun withoutTheSensorsBothSaySo() {
        compose.setContent {
            // Both screens share a Column, and the weights split the height between them so both
            // messages are laid out.
            Column {
                CompassScreen(onBack = {}, modifier = Modifier.weight(1f))
                SpiritLevelScreen(onBack = {}, modifier = Modifier.weight(1f))
            }
        }
        compose.onNodeWithText("This device has no compass sensor").assertExists()
        compose.onNodeWithText("This device has no motion sensor").assertExists()
    }
}
