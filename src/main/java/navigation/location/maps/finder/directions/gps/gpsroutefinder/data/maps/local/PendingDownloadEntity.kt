package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A download in flight, kept so the files of one interrupted by a process death can be removed on
 * the next start. [downloadId] is always 0 (a legacy download-manager id).
 */
@Entity(tableName = "pending_downloads")
data class PendingDownloadEntity(
    @PrimaryKey val regionId: String,
    val downloadId: Long,
    val name: String,
    val filePath: String,
    val sizeBytes: Long,
    val north: Double?,
    val east: Double?,
    val south: Double?,
    val west: Double?,
    val routingUrl: String?,
)
