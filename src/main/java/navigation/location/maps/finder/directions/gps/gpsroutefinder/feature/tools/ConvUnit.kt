package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * Multiply a value by factorToBase to reach the category's base unit; divide to leave it.
 */
private data class ConvUnit(val name: String, val factorToBase: Double)
