/*
 * Reports how far one region's download has got, by bytes and status.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class DownloadProgress(
    val regionId: String,
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val status: DownloadStatus,
) {
    /**
     * Null when the total is zero or negative; 150 of 100 bytes clamps to 1.0.
     */
    val fraction: Float? get() = if (totalBytes > 0) (bytesDownloaded.toFloat() / totalBytes).coerceIn(0f, 1f) else null
}
