package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem

// Header of the weather screen: the title row with a location icon and the unit toggle,
// the city search field with its icon, placeholder and progress indicator, and the
// list of search results.
@Composable
private fun WeatherHeader(
    placeName: String?,
    search: CitySearchState,
    onQueryChange: (String) -> Unit,
    onSelect: (Place) -> Unit,
    units: UnitSystem,
    onToggleUnits: () -> Unit,
) {
    // Title + unit toggle row
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Filled.LocationOn, null, tint = getAccent(),
            modifier = Modifier.size(20.dp),
        )
        // Falls back to the weather tab title while no place is known (placeName is null); an
        // empty string is shown as is, not replaced.
        Text(
            text = placeName ?: stringResource(R.string.tab_weather),
            style = MaterialTheme.typography.titleMedium,
            color = getTextPrimary(),
            modifier = Modifier.weight(1f).padding(start = 6.dp),
        )
        UnitToggleButton(units, onToggleUnits)
    }

    Spacer(Modifier.height(12.dp))

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(getCardBg(), RoundedCornerShape(24.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Search, null, tint = getTextSecondary(), modifier = Modifier.size(20.dp))
            // weight(1f) makes the text area shrink to fit, leaving room for the progress
            // indicator when it appears.
            Box(modifier = Modifier
                .weight(1f).padding(start = 10.dp)) {
                // Uses the raw query, so a query of only spaces still hides the placeholder.
                if (search.query.isEmpty()) {
                    Text(
                        text = stringResource(R.string.weather_search_city),
                        color = getTextSecondary(),
                        fontSize = 15.sp,
                    )
                }
                // The field is drawn after the placeholder, so it sits on top in the Box and
                // receives taps; the placeholder shows only while the query is empty and vanishes
                // on the first typed character.
                BasicTextField(
                    value = search.query,
                    onValueChange = onQueryChange,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    textStyle = TextStyle(color = getTextPrimary(), fontSize = 15.sp),
                    cursorBrush = SolidColor(getAccent()),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The indicator appears while searching is true, even if earlier results are still
            // listed below.
            if (search.searching) {
                CircularProgressIndicator(
                    color = getAccent(),
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    }

    // Search results dropdown
    if (search.results.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(getCardBg(), RoundedCornerShape(16.dp)),
        ) {
            // Every result becomes its own row in a plain Column with no scrolling, so a long list
            // grows the header.
            search.results.forEach { place ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(place) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Icon(Icons.Filled.LocationOn, null, tint = getTextSecondary(),
                        modifier = Modifier.size(18.dp))
                    Text(
                        text = place.name,
                        color = getTextPrimary(),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 10.dp),
                    )
                }
            }
        }
    }
}
