package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadStatus

/**
 * Per-row state; exactly one applies, picked in the view model in the order downloaded,
 * downloading, downloadable, grouping, online only.
 */
sealed interface RegionStatus {
    /** A downloadable region that is not on the device yet. */
    data object NotDownloaded : RegionStatus
    /** Download in progress. */
    data class Downloading(val fraction: Float?, val status: DownloadStatus) : RegionStatus
    /** Already downloaded. */
    data object Downloaded : RegionStatus
    /** Grouping node (has children) — only navigable, not downloadable itself. */
    data object Grouping : RegionStatus
    /** Neither downloadable nor has children. */
    data object OnlineOnly : RegionStatus
}
