package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * Metadata for a downloaded region.
 */
data class DownloadedRegion(
    val id: String,
    val name: String,
    val filePath: String,
    val sizeBytes: Long,
    val bounds: GeoBounds?,
    val downloadedAt: Long,
)
