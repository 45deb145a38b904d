/*
 * Builds the list row for the item at a given index. It passes the region to a row composable
 * whose open, download, cancel and delete callbacks forward that region to the view model.
 * Download also writes the region into dialog state that the caller holds.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion

// Renders one region row of the offline maps list, followed by a divider.
internal class ItemContent(
    private val items: List<Any?>,
    private val viewModel: OfflineMapsViewModel,
    private val onOpenExplore: () -> Unit,
    private val downloadDialogRegionState: MutableState<MapRegion?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The item at this index must be a RegionItem, and the index must lie inside items;
        // otherwise this line throws.
        val item = items[index] as RegionItem
        RegionRow(
            item = item,
            onOpen = { viewModel.open(item.region) },
            onDownload = {
                viewModel.download(item.region)
                downloadDialogRegionState.value = item.region
            },
            onCancel = { viewModel.cancel(item.region) },
            onDelete = { viewModel.delete(item.region) },
            onOpenExplore = onOpenExplore
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant)
    }
}
