/*
 * Top-level UV response holding current and daily blocks; either block falls back to its default
 * instance when missing from the input.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenMeteoUv(val current: OmCurrent = OmCurrent(), val daily: OmDaily = OmDaily())
