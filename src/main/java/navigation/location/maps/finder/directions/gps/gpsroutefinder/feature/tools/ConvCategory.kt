package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * Temperature needs an offset, so isTemperature flags categories where factorToBase alone cannot
 * convert.
 */
private data class ConvCategory(
    val label: String,
    val units: List<ConvUnit>,
    val isTemperature: Boolean = false,
)
