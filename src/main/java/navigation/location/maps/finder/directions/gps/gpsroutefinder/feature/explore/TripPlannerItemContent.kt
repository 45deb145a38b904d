/*
 * Builds the lazy-list item lambda for the trip planner's place list. Given an index, which must
 * lie within items, it looks up the place and remembers a SelectPlaceAction keyed on onSelect and
 * the place, so the click handler is rebuilt only when either changes. It then draws a full-width
 * clickable row with a place icon followed by the place name, with the padding applied inside the
 * clickable area.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place

// Row for one place in the trip planner list; tapping it hands the place to onSelect.
internal fun TripPlannerItemContent(
        items: List<Place>,
        onSelect: (Place) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val place: Place = items[index]
    val onClick = remember(onSelect, place) { SelectPlaceAction(onSelect, place) }
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with a null contentDescription, so accessibility services
        // announce only the name text.
        Icon(
                Icons.Filled.Place,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Start padding separates the name from the icon, and the row's own padding sets the outer
        // margins.
        Text(
                place.name,
                modifier = Modifier.padding(start = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
        )
    }
}
