/*
 * Holds reusable composable slot lambdas for the discover screen's icons and button contents. They
 * are object properties, so callers pass the same lambda instances each time instead of building
 * new ones.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

internal object DiscoverScreenSlots {
    /**
     * This description is a fixed English string, while the other described icons read string
     * resources and follow the app locale.
     */
    internal val layersIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Layers, contentDescription = "Map layers")
    }
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
    }
    /**
     * The RowScope receiver means this content can only be invoked inside a row scope. The icon
     * has no description because the text beside it already names the action, and the 6 dp start
     * padding separates the label from the icon.
     */
    internal val directionsLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Directions, contentDescription = null)
        Text(stringResource(R.string.discover_directions), modifier = Modifier.padding(start = 6.dp))
    }
    /**
     * This content is icon-only, so its content description is the only accessible label.
     */
    internal val callIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Call, contentDescription = stringResource(R.string.discover_call))
    }
    internal val websiteIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Language, contentDescription = stringResource(R.string.discover_website))
    }
}
