/*
 * Room database at schema version 1, without an exported schema, holding both offline-map tables
 * and giving access to their DAO.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [DownloadedRegionEntity::class, PendingDownloadEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class OfflineMapDatabase : RoomDatabase() {
    abstract fun offlineMapDao(): OfflineMapDao
}
