/*
 * Decodes the daily uv_index_max values into a list of doubles.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent uv_index_max field decodes as an empty list rather than failing.
 */
@Serializable
data class OmDaily(
    @SerialName("uv_index_max") val uvIndexMax: List<Double> = emptyList()
)
