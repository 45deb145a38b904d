/*
 * Reads and writes two Room tables, downloaded regions and pending downloads, through suspend
 * one-shot calls and Flows that re-emit when their table changes.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflineMapDao {
    /**
     * Newest download first; a fresh list is emitted after each table change.
     */
    @Query("SELECT * FROM downloaded_regions ORDER BY downloadedAt DESC")
    fun observeDownloaded(): Flow<List<DownloadedRegionEntity>>

    @Query("SELECT * FROM downloaded_regions")
    suspend fun getDownloaded(): List<DownloadedRegionEntity>

    /**
     * An existing id makes Room replace the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertDownloaded(entity: DownloadedRegionEntity)

    /**
     * An unknown id deletes nothing and raises no error.
     */
    @Query("DELETE FROM downloaded_regions WHERE id = :regionId")
    suspend fun deleteDownloaded(regionId: String)

    @Query("SELECT * FROM pending_downloads")
    fun observePending(): Flow<List<PendingDownloadEntity>>

    @Query("SELECT * FROM pending_downloads")
    suspend fun getPending(): List<PendingDownloadEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPending(entity: PendingDownloadEntity)

    @Query("DELETE FROM pending_downloads WHERE regionId = :regionId")
    suspend fun deletePending(regionId: String)
}
