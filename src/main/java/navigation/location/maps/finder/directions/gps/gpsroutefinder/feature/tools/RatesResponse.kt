package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a response missing a key still decodes to empty values.
 */
@Serializable
private data class RatesResponse(
    val result: String = "",
    val time_last_update_utc: String = "",
    val rates: Map<String, Double> = emptyMap(),
)
