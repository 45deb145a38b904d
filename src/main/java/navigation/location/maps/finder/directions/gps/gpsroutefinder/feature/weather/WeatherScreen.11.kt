package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.HourlyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory

// Day-detail cells (humidity, wind, UV and rain) and the hourly chance-of-rain chart.
@Composable
private fun ColumnScope.HumidityCell(w: DailyWeather) {
    Icon(Icons.Default.Air, null, Modifier.size(28.dp), tint = getAccent())
    BigValue("${w.humidityPercent}%")
}

@Composable
private fun ColumnScope.WindCell(w: DailyWeather, s: UnitSystem) {
    // The wind cell shows speed converted from metres per second into the chosen unit system, with
    // the compass direction from windDegrees beneath.
    Icon(Icons.Default.Air, null, Modifier.size(28.dp), tint = getAccent())
    BigValue(UnitFormatter.speedFromMs(w.windSpeedMs, s))
    SubText(UnitFormatter.windDirection(w.windDegrees))
}

@Composable
private fun ColumnScope.UvIndexCell(w: DailyWeather) {
    // The null check both decides what to draw and lets uvIndex be used as non-null below; a
    // missing value shows a dash instead of a gauge.
    if (w.uvIndex != null) {
        UvGauge(w.uvIndex)
        SubText(UvCategory.fromIndex(w.uvIndex).label)
    } else {
        BigValue("—")
    }
}

@Composable
private fun ColumnScope.RainCell(w: DailyWeather) {
    Icon(Icons.Default.Umbrella, null, Modifier.size(28.dp), tint = getAccent())
    // maxPrecipProbability is a fraction from 0 to 1, scaled to a whole percent; 0.375 rounds to
    // 38%.
    BigValue("${(w.maxPrecipProbability * 100).roundToInt()}%")
}

@Composable
private fun ChanceOfRainChart(hourly: List<HourlyWeather>, hourFmt: SimpleDateFormat) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(getCardBg(), RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 16.dp),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(150.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each hour gets an equal weighted share of the width, so more hours make narrower
            // columns rather than scrolling. An empty list draws only the card background.
            hourly.forEach { hour ->
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "${(hour.precipProbability * 100).roundToInt()}%",
                        color = getTextSecondary(),
                        fontSize = 10.sp,
                    )
                    Spacer(Modifier.height(4.dp))
                    // Bar height grows with the precipitation probability.
                    Box(
                        Modifier
                            .width(10.dp)
                            .height((6 + hour.precipProbability * 90).dp)
                            .background(getAccent(), RoundedCornerShape(6.dp))
                    )
                    Spacer(Modifier.height(6.dp))
                    // epochSeconds is in seconds and Date takes milliseconds; the Long literal
                    // keeps the multiplication in Long, so 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms without Int overflow.
                    Text(hourFmt.format(Date(hour.epochSeconds * 1000L)), color = getTextSecondary(), fontSize = 9.sp)
                }
            }
        }
    }
}
