package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory

@Composable
private fun HighlightCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Every highlight card has a fixed height of 172 dp so cards placed side by side line up
    // regardless of their content.
    Column(
        modifier = modifier
            .height(172.dp)
            .background(getCardBg(), RoundedCornerShape(20.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = getTextSecondary(),
            fontSize = 13.sp,
        )
        // Content runs in the same ColumnScope, so its items inherit the 6 dp spacing below the
        // title.
        content()
    }
}

@Composable
private fun BigValue(value: String) {
    Text(
        text = value,
        color = getTextPrimary(),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun ColumnScope.TemperatureHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = weatherIcon(current.condition, current.isDay),
        contentDescription = null,
        tint = getAccent(),
        modifier = Modifier.size(28.dp),
    )
    // The large value is the feels-like temperature, not the measured one; feelsLikeNote compares
    // the two for the caption.
    BigValue("${UnitFormatter.temperatureValue(current.feelsLikeC, units)}°")
    SubText(feelsLikeNote(current.feelsLikeC, current.temperatureC))
}

@Composable
private fun ColumnScope.VisibilityHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = Icons.Filled.Visibility,
        contentDescription = null,
        tint = getAccent(),
        modifier = Modifier.size(28.dp),
    )
    BigValue(UnitFormatter.distance(current.visibilityMeters, units))
    // 10 km or more counts as clear visibility
    SubText(
        stringResource(
            if (current.visibilityMeters >= 10_000) R.string.weather_vis_clear else R.string.weather_vis_reduced,
        ),
    )
}

@Composable
private fun ColumnScope.HumidityHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = Icons.Filled.Air,
        contentDescription = null,
        tint = getAccent(),
        modifier = Modifier.size(28.dp),
    )
    // Humidity is a percentage and is shown as is; only the dew point in the caption depends on
    // the unit system.
    BigValue("${current.humidityPercent}%")
    SubText(stringResource(R.string.weather_dew_point, dewPointDisplay(current, units)))
}

@Composable
private fun ColumnScope.SunTimesHighlightContent(
    current: CurrentWeather,
    timeFormat: SimpleDateFormat,
) {
    // The arc is drawn from the raw epoch seconds, before the times are formatted for display.
    SunArc(current.sunriseEpoch, current.sunsetEpoch)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Epoch values are in seconds; Date expects milliseconds
        SubText(timeFormat.format(Date(current.sunriseEpoch * 1000L)))
        // The Row places sunrise at the left edge and sunset at the right edge, under the two ends
        // of the arc.
        SubText(timeFormat.format(Date(current.sunsetEpoch * 1000L)))
    }
}

@Composable
private fun ColumnScope.UvHighlightContent(current: CurrentWeather) {
    val uvIndex = current.uvIndex
    // uvIndex can be null, so the gauge and category are shown only when a value exists; otherwise
    // a dash stands in the value slot.
    if (uvIndex != null) {
        UvGauge(uvIndex)
        val category = UvCategory.fromIndex(uvIndex)
        SubText(category.label)
    } else {
        // The dash keeps the card's layout consistent with the other highlight cards when there is
        // no UV reading.
        BigValue("—")
    }
}
