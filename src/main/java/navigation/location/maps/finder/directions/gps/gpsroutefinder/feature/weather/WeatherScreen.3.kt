package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat
import java.util.Locale

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast

/**
 * Sections render in a fixed top-to-bottom order.
 */
@Composable
private fun WeatherBody(
    forecast: WeatherForecast,
    onDayClick: (Int) -> Unit,
) {
    // The formatter is created once per composition and reused across recompositions; the pattern
    // and locale are fixed at first composition, so a locale change while this stays composed
    // keeps the old format.
    val hourFormat = remember { SimpleDateFormat("h a", Locale.getDefault()) }
    CurrentSummary(forecast.current)

    SectionTitle(stringResource(R.string.weather_highlights))
    TodaysHighlight(forecast.current)

    // The daily section, title included, is skipped when there are no days, so no empty header
    // appears.
    if (forecast.daily.isNotEmpty()) {
        SectionTitle(stringResource(R.string.weather_daily))
        SevenDayRow(forecast.daily, onDayClick)
    }

    // Native ad shown after the 7-Day forecast and before Chance of Rain.
    NativeAdCard(modifier = Modifier.fillMaxWidth().padding(top = 24.dp))

    // Same rule for hourly data: the rain title and chart appear only together.
    if (forecast.hourly.isNotEmpty()) {
        SectionTitle(stringResource(R.string.weather_chance_of_rain))
        ChanceOfRainChart(forecast.hourly, hourFormat)
    }
}
