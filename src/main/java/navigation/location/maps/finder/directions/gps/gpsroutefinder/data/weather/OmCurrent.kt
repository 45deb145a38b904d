package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "uv_index" key decodes to null, so the current UV is simply left out.
 */
@Serializable
data class OmCurrent(
    @SerialName("uv_index") val uvIndex: Double? = null
)
