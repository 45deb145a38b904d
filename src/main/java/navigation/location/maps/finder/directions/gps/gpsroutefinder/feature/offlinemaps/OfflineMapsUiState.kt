/*
 * Holds an optional title, the canGoUp flag and the region rows, which default to an empty list.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

data class OfflineMapsUiState(
    val title: String?,
    val canGoUp: Boolean,
    val items: List<RegionItem> = emptyList()
)
