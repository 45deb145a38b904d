package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import kotlinx.serialization.Serializable

/**
 * An Overpass `[out:json]` reply. An empty element list with a [remark] means the server gave up
 * (timeout or load), not that nothing matched.
 */
@Serializable
internal data class OverpassResponse(
    val elements: List<OverpassElement> = emptyList(),
    val remark: String? = null,
)

/**
 * A node carries [lat]/[lon]; a way carries its [center] (from `out center`).
 */
@Serializable
internal data class OverpassElement(
    val id: Long,
    val lat: Double? = null,
    val lon: Double? = null,
    val center: OverpassCenter? = null,
    val tags: Map<String, String> = emptyMap(),
)
