package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem

// Forwards the chosen place to the header's selection callback.
internal fun weatherHeaderLambda28(onSelect: (Place) -> Unit, place: Place) {
    onSelect(place)
}

/**
 * Shows the current unit as a tappable label; tapping calls onToggle only, leaving the switch to
 * the caller.
 */
@Composable
private fun UnitToggleButton(
    system: UnitSystem,
    onToggle: () -> Unit,
) {
    // Only IMPERIAL shows °F; every other UnitSystem value falls through to °C, so a new system
    // added later would be labelled Celsius until this check changes.
    val label = if (system == UnitSystem.IMPERIAL) "°F" else "°C"
    // The click handler sits before background and padding, so the whole padded pill, not just the
    // text, responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onToggle)
            .background(getCardBg(), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
