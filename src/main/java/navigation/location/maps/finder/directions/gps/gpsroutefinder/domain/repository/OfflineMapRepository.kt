package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import kotlinx.coroutines.flow.Flow
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadProgress
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion

/** Downloaded offline map regions and the downloads in progress. */
interface OfflineMapRepository {
    val downloadedRegions: Flow<List<DownloadedRegion>>

    val activeDownloads: Flow<List<DownloadProgress>>

    suspend fun startDownload(region: MapRegion)

    suspend fun cancelDownload(regionId: String)

    suspend fun deleteRegion(regionId: String)

    /** The downloaded region whose bounds contain the point, or null when none does. */
    suspend fun regionCovering(latitude: Double, longitude: Double): DownloadedRegion?
}
