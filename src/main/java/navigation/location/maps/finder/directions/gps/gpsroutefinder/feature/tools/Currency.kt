/*
 * Bundles three strings, code, name and flag, into one immutable value.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * As a data class, equality compares all three fields.
 */
data class Currency(
    val code: String,
    val name: String,
    val flag: String,
)
