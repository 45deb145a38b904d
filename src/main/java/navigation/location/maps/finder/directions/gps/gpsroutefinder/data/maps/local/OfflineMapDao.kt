package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import kotlinx.coroutines.flow.Flow

/**
 * Downloaded and pending regions are separate tables; deleting one never removes the other.
 */
interface OfflineMapDao {
    fun observeDownloaded(): Flow<List<DownloadedRegionEntity>>

    suspend fun getDownloaded(): List<DownloadedRegionEntity>

    /**
     * Upsert keyed by region id, so saving the same region again replaces its row.
     */
    suspend fun upsertDownloaded(entity: DownloadedRegionEntity)

    suspend fun deleteDownloaded(regionId: String)

    fun observePending(): Flow<List<PendingDownloadEntity>>

    suspend fun getPending(): List<PendingDownloadEntity>

    suspend fun upsertPending(entity: PendingDownloadEntity)

    suspend fun deletePending(regionId: String)
}
