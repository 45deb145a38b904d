/*
 * A serializable latitude and longitude pair, stored as doubles.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import kotlinx.serialization.Serializable

/**
 * Serialized keys are exactly lat and lon, because nothing renames them.
 */
@Serializable
internal data class OverpassCenter(
    val lat: Double,
    val lon: Double,
)
