/*
 * Holds one downloaded map region as a Room row; each bounding edge is nullable, so a region can
 * be stored without a known box.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloaded_regions")
data class DownloadedRegionEntity(
    @PrimaryKey val id: String,
    val name: String,
    val filePath: String,
    val sizeBytes: Long,
    val north: Double?,
    val east: Double?,
    val south: Double?,
    val west: Double?,
    val downloadedAt: Long
)
