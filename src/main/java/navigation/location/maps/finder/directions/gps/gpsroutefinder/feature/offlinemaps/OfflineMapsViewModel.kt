/*
 * Lets the user drill down a tree of map regions and download, cancel or delete them for offline
 * use. The catalog loads once at construction, and the drill path sits in its own flow. uiState
 * combines both with the repository's downloaded and active-download flows, so a change in any of
 * them rebuilds the rows of the current level. open and goUp only edit the path, while download,
 * cancel and delete pass the region to the repository and leave the outcome to arrive through
 * those flows.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.MapCatalogRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository

@HiltViewModel
class OfflineMapsViewModel @Inject constructor(
    private val catalogRepository: MapCatalogRepository,
    private val offlineMapRepository: OfflineMapRepository,
    private val analytics: TravelAnalytics
) : ViewModel() {

    /**
     * Top-level regions, which stay empty until getCatalog returns, so the root list is empty in
     * the meantime.
     */
    private val catalog = MutableStateFlow<List<MapRegion>>(emptyList())


    /** Drill path of opened regions. Empty == continent root. */
    private val path = MutableStateFlow<List<MapRegion>>(emptyList())

    init {
        viewModelScope.launch {
            catalog.value = catalogRepository.getCatalog()
            Log.d("OfflineMaps", "catalog loaded: ${catalog.value.size} continents")
        }
    }

    val uiState: StateFlow<OfflineMapsUiState> = combine(
        catalog,
        path,
        offlineMapRepository.downloadedRegions,
        offlineMapRepository.activeDownloads
    ) { catalogItems, path, downloaded, active ->

        val downloadedIds = downloaded.map { it.id }.toSet()
        // Keyed by region id so each row finds its download progress without scanning the list.
        val activeById = active.associateBy { it.regionId }

        val currentNode = path.lastOrNull()
        // An empty path shows the catalog root; otherwise the list is the children of the last
        // opened region, e.g. path [Europe, Germany] lists Germany's children.
        val list = if (currentNode == null) catalogItems else currentNode.children

        val items = list.map { region ->
            val status: RegionStatus = when {
                // Branch order decides the status: a region both downloaded and in active
                // downloads shows Downloaded, and a downloadable region with children shows
                // NotDownloaded rather than Grouping.
                region.id in downloadedIds -> RegionStatus.Downloaded
                region.id in activeById -> {
                    val info = activeById.getValue(region.id)
                    RegionStatus.Downloading(info.fraction, info.status)
                }

                region.isDownloadable -> RegionStatus.NotDownloaded
                region.children.isNotEmpty() -> RegionStatus.Grouping
                else -> RegionStatus.OnlineOnly
            }
            RegionItem(
                region = region,
                hasChildren = region.children.isNotEmpty(),
                status = status
            )
        }

        // canGoUp is true exactly when goUp would pop an entry.
        OfflineMapsUiState(
            title = currentNode?.name,
            canGoUp = path.isNotEmpty(),
            items = items
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        OfflineMapsUiState(title = null, canGoUp = false)
    )

    fun open(region: MapRegion) {
        // Only regions with children are pushed, so the path never ends in a leaf and the shown
        // list is never a leaf's empty children.
        if(region.children.isNotEmpty()) {
            path.value = path.value + region
        }
    }

    /** @return true if something was popped, false if already at root. */
    fun goUp(): Boolean {
        if(path.value.isEmpty()) return false

        path.value = path.value.dropLast(1)
        return true
    }

    fun download(region: MapRegion) {
        Log.d("OfflineMaps", "download() tapped: id=${region.id}, url=${region.downloadUrl}")

        // The event is sent before the download is launched, so it is recorded whatever
        // startDownload then does.
        analytics.event("offline_map_download", mapOf("region" to region.id))

        viewModelScope.launch {
            offlineMapRepository.startDownload(region)
        }
    }

    fun cancel(region: MapRegion) {
        viewModelScope.launch {
            offlineMapRepository.cancelDownload(region.id)
        }
    }

    fun delete(region: MapRegion) {
        viewModelScope.launch {
            offlineMapRepository.deleteRegion(region.id)
        }
    }

}
