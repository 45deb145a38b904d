/*
 * Shows a circular spirit level driven by the accelerometer. A listener registered while the
 * screen is shown turns each reading into two tilt angles in degrees and writes them to Compose
 * state. Each change redraws the bubble and the readout. The level counts as balanced when both
 * angles are under the tolerance, and that one flag picks the accent colour and the message.
 * Without an accelerometer, only a notice is shown.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.atan2
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/** Tilt under this many degrees on both axes counts as level. */
private const val LEVEL_TOLERANCE_DEG = 1f

/** The bubble reaches the rim at this tilt. */
private const val MAX_TILT_DEG = 20f

/**
 * Spirit level — tilt left/right (x) and forward/back (y) from the accelerometer, with a bubble
 * that drifts to the high side.
 */
@Composable
fun SpiritLevelScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered, so the system-service lookup runs once while the screen stays in composition
    // rather than on every recomposition.
    val sensorManager = remember { context.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    // getDefaultSensor returns null on devices with no accelerometer. That null is what skips
    // registration below and shows the no-sensor notice.
    val sensor = remember { sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) }
    // Tilt angles in degrees. They are held as Compose state, so each write from the sensor
    // callback triggers a redraw of the canvas and text.
    var tiltX by remember { mutableFloatStateOf(0f) }
    var tiltY by remember { mutableFloatStateOf(0f) }

    // Keyed on the sensor, the listener is registered on entering composition and removed in
    // onDispose when the screen leaves, so no callbacks outlive the screen.
    DisposableEffect(sensor) {
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // The accelerometer's values array holds acceleration along the device x, y and z
                // axes; destructuring takes its first three entries.
                val (x, y, z) = event.values
                // atan2(x, z) is the angle of the measured acceleration away from the z axis
                // within the x-z plane. Lying flat (x ≈ 0, z ≈ 9.8) it gives 0°; with x equal to z
                // it gives 45°.
                tiltX = Math.toDegrees(atan2(x, z).toDouble()).toFloat()
                // The same calculation in the y-z plane gives the forward/back angle.
                tiltY = Math.toDegrees(atan2(y, z).toDouble()).toFloat()
            }
            // Accuracy changes are ignored; every reading is used as it arrives.
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        // Registration happens only when a sensor exists, at the UI-rate delay.
        sensor?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_UI) }
        // Removing the listener stops further writes to the state after the screen is gone.
        onDispose { sensorManager.unregisterListener(listener) }
    }

    // Both angles must be strictly under 1°. For example, 0.9° and -0.5° count as balanced, while
    // 1.0° on either axis does not.
    val balanced = abs(tiltX) < LEVEL_TOLERANCE_DEG && abs(tiltY) < LEVEL_TOLERANCE_DEG
    // A fixed colour marks the balanced state; otherwise the theme's primary colour is used. The
    // rings, the bubble and the balanced message all share it.
    val accent = if (balanced) Color(0xFF2E7D32) else MaterialTheme.colorScheme.primary

    ToolScaffold(
        title = stringResource(R.string.tools_spirit_level),
        onBack = onBack,
        modifier = modifier,
        bottomBar = { AdaptiveBannerAd() },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no accelerometer, the canvas and readouts are replaced by a single explanatory
            // text.
            if (sensor == null) {
                Text(
                    stringResource(R.string.level_no_sensor),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            } else {
                // A 240 dp square, so radius is 120 dp in pixels and the bubble radius is 24 dp.
                Canvas(Modifier.size(240.dp)) {
                    // Half the smaller side keeps the outer ring inside the canvas.
                    val radius = size.minDimension / 2
                    // The bubble is one fifth of the ring radius.
                    val bubble = radius / 5
                    // Outer rim, drawn as a 4 dp stroke.
                    drawCircle(accent, radius, style = Stroke(4.dp.toPx()))
                    // Centre target ring, 1.2 times the bubble's radius, so a centred bubble sits
                    // just inside it.
                    drawCircle(accent.copy(alpha = 0.4f), bubble * 1.2f, style = Stroke(2.dp.toPx()))
                    // The bubble rises to the high side: opposite to the way the device tips.
                    val reach = radius - bubble
                    // Tilt is divided by MAX_TILT_DEG and clamped to [-1, 1], then scaled by reach
                    // (ring radius minus bubble radius), so the bubble's edge never crosses the
                    // rim. For example, 10° gives half of reach and 30° clamps to the full reach.
                    // The x offset is negated; the y offset is not.
                    val dx = -(tiltX / MAX_TILT_DEG).coerceIn(-1f, 1f) * reach
                    val dy = (tiltY / MAX_TILT_DEG).coerceIn(-1f, 1f) * reach
                    // The filled bubble is drawn at the canvas centre plus the computed offset.
                    drawCircle(accent, bubble, center + Offset(dx, dy))
                }
                // Both angles are shown with one decimal, for example "X 0.4°   Y -2.1°".
                Text(
                    "X %.1f°   Y %.1f°".format(tiltX, tiltY),
                    modifier = Modifier.padding(top = 24.dp),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Shows the balanced message in the accent colour, or otherwise a hint in the
                // muted text colour.
                Text(
                    stringResource(if (balanced) R.string.level_balanced else R.string.level_hint),
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium,
                    color = if (balanced) accent else MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
