package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory

@Composable
private fun SubText(s: String) {
    Text(s, color = getTextSecondary(), fontSize = 11.sp)
}

@Composable
private fun UvGauge(value: Double, modifier: Modifier = Modifier) {
    val color = uvColor(UvCategory.fromIndex(value))
    val track = getTrack()
    val textColor = getTextPrimary()
    Box(modifier.fillMaxWidth().height(84.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(84.dp)) {
            val strokePx = 10.dp.toPx()
            // Half the stroke is inset on each side so the round-capped arc is not clipped at the
            // canvas edge.
            val inset = strokePx / 2f
            // Starting at 135 and sweeping 270 leaves a 90 degree gap centred at the bottom.
            val startAngle = 135f
            val sweep = 270f
            val arcTL = Offset(inset, inset)
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            drawArc(
                track, startAngle, sweep, false, arcTL, arcSize,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // A UV index of 11 or more fills the whole gauge.
            val frac = (value / 11.0).coerceIn(0.0, 1.0).toFloat()
            drawArc(
                color, startAngle, sweep * frac, false, arcTL, arcSize,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
        }
        Text("%.1f".format(value), color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun SunArc(sunrise: Long, sunset: Long, modifier: Modifier = Modifier) {
    // Remembered once per composition, so the sun position stays fixed until this leaves
    // composition, even as time passes.
    val now = remember { System.currentTimeMillis() / 1000L }
    val sunColor = MaterialTheme.colorScheme.tertiary
    val track = getTrack()
    Box(modifier.fillMaxWidth().height(72.dp), contentAlignment = Alignment.TopStart) {
        Canvas(Modifier.fillMaxSize()) {
            val strokePx = 5.dp.toPx()
            val r = (size.width - strokePx) / 2f
            // The vertical radius is the full height less the stroke, so the top half of the
            // ellipse fills the box while its lower half is drawn below the box.
            val ry = size.height - strokePx
            val cx = size.width / 2f
            val arcBottom = size.height - strokePx / 2f
            val arcTL = Offset(strokePx / 2f, arcBottom - ry)
            val arcSz = Size(r * 2f, ry * 2f)
            drawArc(
                track, 180f, 180f, false, arcTL, arcSz,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // Times are epoch seconds. Before sunrise the arc stays empty and after sunset it
            // stays full. If sunset is not after sunrise, progress is 0, which also avoids
            // dividing by zero.
            val progress = if (sunset > sunrise)
                ((now - sunrise).toFloat() / (sunset - sunrise)).coerceIn(0f, 1f)
            else 0f
            val filled = progress * 180f
            drawArc(
                sunColor, 180f, filled, false, arcTL, arcSz,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // Angles grow clockwise on the canvas, so 180 + filled runs from the left end over the
            // top to the right end. At progress 0.5 the angle is 270, which puts the dot at (cx,
            // arcBottom - ry), the peak.
            val rad = Math.toRadians((filled + 180f).toDouble())
            drawCircle(
                sunColor,
                5.dp.toPx(),
                Offset(cx + r * cos(rad).toFloat(), arcBottom + ry * sin(rad).toFloat()),
            )
        }
    }
}
