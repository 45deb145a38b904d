package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.Nightlight
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherCondition
import kotlin.math.ln

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        color = getTextPrimary(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 24.dp, bottom = 10.dp)
    )
}

@Composable
private fun CenteredProgress() {
    Box(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = getAccent())
    }
}

@Composable
private fun Message(text: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.Cloud,
            contentDescription = null,
            tint = getTextSecondary(),
            modifier = Modifier.size(48.dp)
        )
        Text(
            text = text,
            color = getTextSecondary(),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // The retry callback is passed through unchanged; this composable keeps no state of its
        // own.
        Button(onClick = onRetry) { Text("Retry") }
    }
}

// ---------------------------------------------------------------------------
// Formatting helpers
// ---------------------------------------------------------------------------
private fun weatherIcon(condition: WeatherCondition, isDay: Boolean): ImageVector = when (condition) {
    WeatherCondition.CLEAR -> if (isDay) Icons.Filled.WbSunny else Icons.Filled.Nightlight
    WeatherCondition.CLOUDS -> Icons.Filled.Cloud
    WeatherCondition.RAIN -> Icons.Filled.Umbrella
    WeatherCondition.DRIZZLE -> Icons.Filled.Grain
    WeatherCondition.THUNDERSTORM -> Icons.Filled.Thunderstorm
    WeatherCondition.SNOW -> Icons.Filled.AcUnit
    WeatherCondition.ATMOSPHERE -> Icons.Filled.Cloud
    WeatherCondition.UNKNOWN -> Icons.Filled.Cloud
}

/**
 * The when has no else branch, so adding a UvCategory value will not compile until it is given a
 * color here.
 */
private fun uvColor(category: UvCategory): Color = when (category) {
    UvCategory.LOW -> Color(0xFF7ED957)
    UvCategory.MODERATE -> Color(0xFFFFD93D)
    UvCategory.HIGH -> Color(0xFFFF9F1C)
    UvCategory.VERY_HIGH -> Color(0xFFFF5C5C)
    UvCategory.EXTREME -> Color(0xFFB388FF)
}

private fun CurrentWeather.dewPointDisplay(units: UnitSystem): String {
    // Magnus approximation.
    val h = humidityPercent.coerceIn(1, 100) / 100.0
    val a = 17.27
    val b = 237.7
    // Magnus form: alpha = ln(RH) + a*T/(b+T). Example: T = 20 °C, RH = 50% gives alpha ≈ -0.693 +
    // 1.258 = 0.565.
    val alpha = ln(h) + (a * temperatureC) / (b + temperatureC)
    // Continuing the example, dewC = 237.7 * 0.565 / (17.27 - 0.565) ≈ 9.3 °C. The result is
    // always in Celsius and is converted only when formatted for the chosen unit system.
    val dewC = (b * alpha) / (a - alpha)
    return "${UnitFormatter.temperatureValue(dewC, units)}°"
}

private fun feelsLikeNote(feels: Double, actual: Double): String = when {
    // A gap of under one degree either way counts as close. For example, feels 21.5 against actual
    // 21.0 reads "Close to actual", while 22.0 reads "Feels warmer".
    feels - actual >= 1.0 -> "Feels warmer"
    actual - feels >= 1.0 -> "Feels cooler"
    else -> "Close to actual"
}
