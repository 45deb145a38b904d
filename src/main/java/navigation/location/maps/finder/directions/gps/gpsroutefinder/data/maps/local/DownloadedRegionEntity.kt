package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

/**
 * Bounds are nullable as a group of four; a region saved without a bounding box leaves all of them
 * null.
 */
data class DownloadedRegionEntity(
    val id: String,
    val name: String,
    val filePath: String,
    val sizeBytes: Long,
    val north: Double?,
    val east: Double?,
    val south: Double?,
    val west: Double?,
    val downloadedAt: Long
)
