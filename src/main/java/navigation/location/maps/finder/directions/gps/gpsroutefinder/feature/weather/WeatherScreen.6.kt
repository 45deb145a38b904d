package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather

// Draws the current-conditions summary card: the temperature, its unit,
// the description and the condition icon.
@Composable
private fun CurrentSummary(weather: CurrentWeather) {
    // Reading the composition local makes this card recompose when the unit system changes, so
    // both temperature texts switch together.
    val unitSystem = LocalUnitSystem.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .background(
                brush = Brush.verticalGradient(listOf(getAccent().copy(alpha = 0.30f), getAccent().copy(alpha = 0.08f))),
                shape = RoundedCornerShape(28.dp),
            )
            .padding(20.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the text column take the remaining width, which keeps the 72dp icon
            // at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.Top) {
                    // The stored value is Celsius; UnitFormatter converts it for the active unit
                    // system, and the degree sign is appended here so the unit letter can be drawn
                    // smaller beside it.
                    Text(
                        text = UnitFormatter.temperatureValue(weather.temperatureC, unitSystem) + "°",
                        color = getTextPrimary(),
                        fontSize = 60.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Top padding with Alignment.Top on the row sets the small unit label lower
                    // than the top of the 60sp figure.
                    Text(
                        text = UnitFormatter.temperatureUnit(unitSystem),
                        modifier = Modifier.padding(top = 10.dp),
                        color = getTextPrimary(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Text(weather.description, color = getTextPrimary(), fontWeight = FontWeight.Medium)
            }
            // The null content description leaves the icon without its own accessibility label;
            // the description text above already states the condition in words.
            Icon(weatherIcon(weather.condition, weather.isDay), null, Modifier.size(72.dp), tint = getTextPrimary())
        }
    }
}
