package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Air
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.localUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather

// Today's highlight grid: a column of three rows, each with two equally weighted cards.
@Composable
private fun TodaysHighlight(weather: CurrentWeather) {
    // The unit system comes from the composition local, so a change there recomposes every card
    // that converts units.
    val unitSystem = localUnitSystem.current
    // remember keeps one formatter across recompositions; SimpleDateFormat is not thread-safe, so
    // this instance should only be used on the composition thread. Locale.getDefault() is read
    // once, so a locale change while composed keeps the old pattern output.
    val timeFormat = remember { SimpleDateFormat("h:mm a", Locale.getDefault()) }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Row 1: Wind + UV
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each card gets weight(1f), so the two cards in a row split the width equally after
            // the 12.dp gap, whatever their text length.
            HighlightCard(title = stringResource(R.string.weather_wind), modifier = Modifier.weight(1f)) {
                Icon(
                    imageVector = Icons.Filled.Air, contentDescription = null,
                    modifier = Modifier.size(28.dp), tint = getAccent()
                )
                // Wind speed is stored in metres per second and converted here to the active unit
                // system; the result is shown through toString() without further rounding.
                BigValue(UnitFormatter.speedFromMs(weather.windSpeedMs, unitSystem).toString())
                // Direction is derived from the raw degree value, independent of the unit system.
                SubText(UnitFormatter.windDirection(weather.windDegrees))
            }
            HighlightCard(title = stringResource(R.string.weather_uv_index), modifier = Modifier.weight(1f)) {
                uvIndexContent(weather)
            }
        }

        // Row 2: Sun + Humidity
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(title = stringResource(R.string.weather_sun), modifier = Modifier.weight(1f)) {
                sunContent(weather, timeFormat)
            }
            HighlightCard(title = stringResource(R.string.weather_humidity), modifier = Modifier.weight(1f)) {
                humidityContent(weather, unitSystem)
            }
        }

        // Row 3: Visibility + Feels Like
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(title = stringResource(R.string.weather_visibility), modifier = Modifier.weight(1f)) {
                visibilityContent(weather, unitSystem)
            }
            HighlightCard(title = stringResource(R.string.weather_feels_like), modifier = Modifier.weight(1f)) {
                feelsLikeContent(weather, unitSystem)
            }
        }
    }
}

// ---------- Highlight Cards ----------

@Composable
private fun HighlightCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val ext = LocalAppExtended.current
    Card(
        modifier = modifier,
        shape = ext.cardShapeLarge,
        colors = CardDefaults.cardColors(containerColor = ext.surfaceContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // SpaceBetween pins the title to the top and pushes the content column down; fillMaxSize
        // makes the card's full height available for that split.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The title is limited to one line with an ellipsis so long translated labels cannot
            // push the value content down.
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Filling the remaining space and centering keeps each card's value block vertically
            // centered below the title, so the two cards in a row line up even when one has less
            // content.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                content = content,
            )
        }
    }
}

@Composable
private fun BigValue(value: String) {
    // Values are clamped to one line; an oversized value ends in an ellipsis instead of wrapping
    // inside the narrow half-width card.
    Text(
        text = value,
        style = MaterialTheme.typography.headlineMedium,
        fontWeight = FontWeight.W700,
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun SubText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
