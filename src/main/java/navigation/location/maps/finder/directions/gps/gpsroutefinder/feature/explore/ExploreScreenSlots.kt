/*
 * Holds fixed pieces of UI as top-level composable lambdas stored in vals, so callers pass them as
 * slot content rather than calling them as functions. All but one read their text from Android
 * string resources through stringResource, which resolves during composition against the current
 * configuration. The RowScope-receiver lambdas can only be used where a caller supplies a
 * RowScope, such as a button's content slot. None of them holds state, so they need no call order.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

val layersIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Layers, contentDescription = "Map layers")
}

val searchBarHint: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A null description marks the icon as decorative to accessibility services, because the
      // hint text beside it already says what the row is for.
      Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
      )
      // The 12dp start padding sets the gap after the icon, since the Row's Start arrangement adds
      // no spacing.
      Text(
        text = stringResource(R.string.map_search_hint),
        modifier = Modifier.padding(start = 12.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
      )
    }
}

/**
 * This slot and clearRouteIcon draw the same Close icon and differ only in the description read
 * aloud.
 */
val closePlannerIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.action_back))
}

val searchPlacesPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.search_places))
}

val clearRouteIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.route_clear))
}

val cancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_cancel))
}

val startNavigationLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Navigation, contentDescription = null)
    Text(stringResource(R.string.action_start), modifier = Modifier.padding(start = 8.dp))
}

val stopLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_stop))
}

val errorCancelIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Close,
        contentDescription = stringResource(R.string.action_cancel),
        tint = MaterialTheme.colorScheme.onErrorContainer,
      )
}

val downloadLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_download))
}
