package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.localUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather

// Day detail screen: a header row with a back button and the date, the
// temperature and condition block, the highlight cards, the native ad and
// the hourly rain chart.
@Composable
private fun WeatherDayDetail(
    weather: DailyWeather,
    placeName: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    val unitSystem = localUnitSystem.current
    // Both formatters are remembered so each recomposition reuses them rather than building new
    // ones; they follow the device locale, so day and month names come out localized.
    val dateLabel = remember { SimpleDateFormat("EEEE, d MMM", Locale.getDefault()) }
    val timeLabel = remember { SimpleDateFormat("h a", Locale.getDefault()) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(getBgTop(), getBgBottom())))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    tint = getTextPrimary(),
                )
            }
            Text(
                dateLabel.format(Date(weather.epochSeconds * 1000)),
                color = getTextPrimary(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(getAccent().copy(alpha = 0.3f), getAccent().copy(alpha = 0.08f)),
                    ),
                    RoundedCornerShape(28.dp),
                )
                .padding(20.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // Both temperatures are stored in Celsius and converted through the same unit
                    // system, so the high and low always share one scale.
                    Text(
                        "${UnitFormatter.temperatureValue(weather.maxC, unitSystem)}° / " +
                            "${UnitFormatter.temperatureValue(weather.minC, unitSystem)}°",
                        color = getTextPrimary(),
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(weather.description, color = getTextPrimary())
                    Text(placeName, color = getTextSecondary(), fontSize = 12.sp)
                }
                Icon(
                    weatherIcon(weather.condition, true),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = getTextPrimary(),
                )
            }
        }

        SectionTitle(stringResource(R.string.weather_highlights))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each card takes weight 1f, so the two cards in a row split the width equally, less
            // the 12dp gap between them.
            HighlightCard(stringResource(R.string.weather_humidity), Modifier.weight(1f)) {
                Text(
                    weather.humidity?.let { "$it%" } ?: "—",
                    color = getTextPrimary(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            HighlightCard(stringResource(R.string.weather_wind), Modifier.weight(1f)) {
                Text(
                    weather.windMs
                        ?.let { UnitFormatter.speed(it, unitSystem) }
                        ?: "—",
                    color = getTextPrimary(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(stringResource(R.string.weather_uv_index), Modifier.weight(1f)) {
                Text(
                    weather.uvIndex?.let { "%.0f".format(it) } ?: "—",
                    color = getTextPrimary(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            HighlightCard(stringResource(R.string.weather_chance_of_rain), Modifier.weight(1f)) {
                Text(
                    weather.precipChance?.let { "$it%" } ?: "—",
                    color = getTextPrimary(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        NativeAdCard(modifier = Modifier.fillMaxWidth().padding(top = 24.dp))

        // The chart title and chart appear only when hourly data exists, so an empty list leaves
        // no empty section behind.
        if (weather.hours.isNotEmpty()) {
            SectionTitle(stringResource(R.string.weather_hourly))
            ChanceOfRainChart(weather.hours, timeLabel)
        }

        // Extra space at the end keeps the last content from sitting flush with the bottom edge
        // once the column is scrolled fully down.
        Spacer(Modifier.height(96.dp))
    }
}
