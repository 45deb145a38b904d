/*
 * One decoded search result pairing its geometry with its properties; each falls back to an empty
 * default when missing.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import kotlinx.serialization.Serializable

@Serializable
data class PhotonFeature(
    val geometry: PhotonGeometry = PhotonGeometry(),
    val properties: PhotonProperties = PhotonProperties(),
)
