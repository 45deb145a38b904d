/*
 * Point coordinates in GeoJSON [longitude, latitude] order; the list is empty when the field is
 * missing.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import kotlinx.serialization.Serializable

@Serializable
data class PhotonGeometry(
    val coordinates: List<Double> = emptyList(),
)
