/*
 * Describes a serializable tree of map regions; each region may carry download and routing
 * sources, a size and bounds, with nested regions in children.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MapRegion(
    val id: String,
    val name: String,
    val type: MapRegionType,
    val downloadUrl: String? = null,
    val routingUrl: String? = null,
    val sizeMb: Double? = null,
    val bounds: GeoBounds? = null,
    val children: List<MapRegion> = emptyList()
) {
    val isDownloadable: Boolean get() = downloadUrl != null
    /**
     * Slashes in id become underscores, so "a/b" yields "a_b.map".
     */
    val fileName: String get() = id.replace('/', '_') + ".map"
}
