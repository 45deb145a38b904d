/*
 * Shows a live compass heading from the device's rotation-vector sensor. A listener registered in
 * a DisposableEffect turns each sensor event into an azimuth in degrees, from 0 up to but not
 * including 360, and writes it into a float state. Recomposition then rotates the needle icon by
 * the negative of that value and prints the degrees with the nearest of eight points from
 * cardinal. When the device has no such sensor, nothing is registered and a message replaces the
 * needle. The listener is unregistered once the screen leaves composition.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/**
 * Compass — heading (0° = north, clockwise) from the rotation-vector sensor. The needle turns
 * against the heading so it keeps pointing north.
 */
@Composable
fun CompassScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val sensorManager = remember { context.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    // getDefaultSensor returns null on devices without a rotation-vector sensor; that null skips
    // the registration below and selects the message branch in the layout.
    val sensor = remember { sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) }
    // Written from the sensor callback and read during composition, so each new heading recomposes
    // both the needle and the readout.
    var heading by remember { mutableFloatStateOf(0f) }

    // Keyed on the remembered sensor, so the listener is registered once for the screen's time in
    // composition and removed by onDispose.
    DisposableEffect(sensor) {
        val listener = object : SensorEventListener {
            // Both arrays belong to the listener and are overwritten on every event, so no new
            // arrays are created per callback.
            private val rotation = FloatArray(9)
            private val orientation = FloatArray(3)
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotation, event.values)
                SensorManager.getOrientation(rotation, orientation)
                // orientation[0] is the azimuth in radians from -π to π, which is -180 to 180 in
                // degrees. Adding 360 before the remainder maps it into 0 to 360: -90 becomes 270,
                // and 45 becomes 405 and then 45.
                heading = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
            }
            // Accuracy changes are ignored; the calibration hint below is shown at all times
            // instead.
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        // SENSOR_DELAY_UI is the platform's delivery rate meant for user interface updates; with a
        // null sensor nothing is registered.
        sensor?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_UI) }
        onDispose { sensorManager.unregisterListener(listener) }
    }

    ToolScaffold(
        title = stringResource(R.string.tools_compass),
        onBack = onBack,
        modifier = modifier,
        bottomBar = { AdaptiveBannerAd() },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (sensor == null) {
                Text(
                    stringResource(R.string.compass_no_sensor),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Compose rotates clockwise for positive degrees, so a heading of 90 (facing east)
                // turns the needle 90 degrees counterclockwise, back toward north.
                Icon(
                    Icons.Filled.Navigation,
                    contentDescription = null,
                    modifier = Modifier.size(200.dp).rotate(-heading),
                    tint = MaterialTheme.colorScheme.primary,
                )
                // toInt truncates instead of rounding, so 359.7 shows as "359° N". cardinal gives
                // (359.7 + 360 + 22.5) / 45 = 16.49, which becomes 16 and then 16 % 8 = 0, the
                // index of N.
                Text(
                    "${heading.toInt()}° ${cardinal(heading)}",
                    modifier = Modifier.padding(top = 24.dp),
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    stringResource(R.string.compass_calibrate),
                    modifier = Modifier.padding(top = 16.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** The nearest of eight compass points: 350° is "N", 100° is "E". */
internal fun cardinal(degrees: Float): String =
    listOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")[(((degrees % 360f) + 360f + 22.5f) / 45f).toInt() % 8]
