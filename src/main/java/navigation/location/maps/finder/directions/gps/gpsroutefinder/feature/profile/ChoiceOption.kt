package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One selectable choice pairing a label and an optional icon with its value.
 */
private data class ChoiceOption<T>(
    val label: String,
    val icon: ImageVector?,
    val value: T,
)
