package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.localUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather

/**
 * Shows one fixed-width card per day in a horizontally scrolling row; an empty list renders an
 * empty row.
 */
@Composable
private fun SevenDayRow(daily: List<DailyWeather>, onDayClick: (Int) -> Unit) {
    val unitSystem = localUnitSystem.current
    // The formatter is remembered so it is built once per composition rather than on every
    // recomposition; "EEE" gives the short weekday name in the device locale.
    val dateFormat = remember { SimpleDateFormat("EEE", Locale.getDefault()) }

    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by position, and onDayClick receives that same index into daily, so the
        // caller must look the day up in the same list order.
        items(daily.size) { index ->
            val day = daily[index]
            Column(
                modifier = Modifier
                    .width(74.dp)
                    .background(getCardBg(), RoundedCornerShape(20.dp))
                    .clickable { onDayClick(index) }
                    .padding(vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = dateFormat.format(Date(day.epochSeconds * 1000L)),
                    color = getTextSecondary(),
                    fontSize = 12.sp
                )
                Icon(
                    imageVector = weatherIcon(day.condition, true),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 8.dp).size(28.dp),
                    tint = getTextPrimary()
                )
                // Temperatures are stored in Celsius and converted to the current unit system only
                // for display; the degree sign is appended with no unit letter.
                Text(
                    text = UnitFormatter.temperatureValue(day.maxC, unitSystem) + "°",
                    color = getTextPrimary(),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = UnitFormatter.temperatureValue(day.minC, unitSystem) + "°",
                    color = getTextSecondary(),
                    fontSize = 12.sp
                )
            }
        }
    }
}
