/*
 * One tool in a list: title and description resource ids, an icon and its click action.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.ui.graphics.vector.ImageVector

data class ToolEntry(
    val titleRes: Int,
    val descRes: Int,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
