package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Photon GeoJSON reply: a feature collection. */
@Serializable
data class PhotonResponse(
    val features: List<PhotonFeature> = emptyList(),
)

/** The address parts of a Photon feature that make up a place's display name. */
@Serializable
data class PhotonProperties(
    val name: String? = null,
    val housenumber: String? = null,
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    @SerialName("osm_value") val osmValue: String? = null,
)
