/*
 * Shows a browsable list of map regions from the view model's uiState and lets the user drill into
 * regions that have children, download, cancel, delete or jump to explore. Row actions go straight
 * to the view model, and a download tap also records that region locally so a progress dialog
 * opens. The dialog does not hold its own status: on each recomposition it looks the region up by
 * id in the latest state.items and derives the progress, failure or completion view from that.
 * Back navigation first asks the view model to go up one level and only leaves the screen when
 * that is not possible.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadStatus
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegionType
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Accent used only under the light skin, for icon circles, progress indicators and the download
 * icon; the dark path uses theme colours instead.
 */
private val AccentBlue = Color(0xFF6184F8)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineMapsScreen(
    onBack: () -> Unit,
    onOpenExplore: () -> Unit = {},
    viewModel: OfflineMapsViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so updates stop while the screen is below STARTED and
    // every emission recomposes the list, title and dialog.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Intercepts system back only while canGoUp is true; at the top level the press falls through
    // to the normal back handling.
    BackHandler(enabled = state.canGoUp) { viewModel.goUp() }
    val useLightSkin = LocalUseLightSkin.current
    val background = if (useLightSkin) Color.White else MaterialTheme.colorScheme.background
    // Region whose progress dialog is open, or null for no dialog; set on a download tap and
    // cleared by dismiss or cancel. It lives in remember, so it is kept only while this
    // composition lives.
    var downloadRegion by remember { mutableStateOf<MapRegion?>(null) }
    Scaffold(
        containerColor = background,
        topBar = {
            val topBarColors = if (useLightSkin) {
                // Light skin paints the bar white to match the white Scaffold container chosen
                // above.
                TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            } else {
                TopAppBarDefaults.topAppBarColors()
            }
            TopAppBar(
                title = { Text(state.title ?: stringResource(R.string.offline_maps_title)) },
                navigationIcon = {
                    IconButton(onClick = {
                        if (!viewModel.goUp()) onBack()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = topBarColors,
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Rows are keyed by region id, so ids must be unique within items because LazyColumn
            // rejects duplicate keys; stable keys also keep row state attached to the right region
            // as the list changes.
            items(state.items, key = { it.region.id }) { item ->
                RegionRow(
                    item = item,
                    onOpen = { viewModel.open(item.region) },
                    onDownload = {
                        downloadRegion = item.region
                        viewModel.download(item.region)
                    },
                    onCancel = { viewModel.cancel(item.region) },
                    onDelete = { viewModel.delete(item.region) },
                    onOpenExplore = onOpenExplore,
                )
            }
            // Trailing space so the last row is not flush with the bottom edge.
            item { Spacer(Modifier.height(16.dp)) }
        }
    }
    // Copied into a local val so the null check smart-casts; the delegated state property cannot
    // be smart-cast.
    val active = downloadRegion
    if (active != null) {
        // Resolved fresh on every recomposition; if the region is no longer in items, status is
        // null and the dialog falls into its indeterminate progress branch.
        val liveStatus = state.items.firstOrNull { it.region.id == active.id }?.status
        DownloadProgressDialog(
            regionName = active.name,
            status = liveStatus,
            onDismiss = { downloadRegion = null },
            onCancel = {
                viewModel.cancel(active)
                downloadRegion = null
            },
            onRetry = { viewModel.download(active) },
        )
    }
}

/**
 * One region row: it is clickable only when item.hasChildren, which opens the next level, and it
 * shows a type icon, name, optional subtitle, the status control and, for parents, a chevron.
 */
@Composable
internal fun RegionRow(
    item: RegionItem,
    onOpen: () -> Unit,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    onOpenExplore: () -> Unit,
) {
    val region = item.region
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (item.hasChildren) Modifier.clickable(onClick = onOpen) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val useLightSkin = LocalUseLightSkin.current
        Surface(
            modifier = Modifier.size(40.dp),
            shape = CircleShape,
            color = if (useLightSkin) AccentBlue else MaterialTheme.colorScheme.primaryContainer,
        ) {
            Icon(
                imageVector = iconFor(region.type),
                contentDescription = null,
                modifier = Modifier.padding(9.dp),
                tint = if (useLightSkin) Color.White
                else MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }
        // weight(1f) gives the text column all leftover width, pushing the status control and
        // chevron to the end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            Text(
                text = region.name,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // A null subtitle omits the second line entirely instead of leaving an empty Text.
            subtitleFor(item)?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        StatusControl(item.status, onDownload, onCancel, onDelete, onOpenExplore)
        // The chevron mirrors the clickable condition, so only rows that open something show it.
        if (item.hasChildren) {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Modal download progress: it derives completed, failed or in progress from status and auto-closes
 * about 1.2 s after completion.
 */
@Composable
private fun DownloadProgressDialog(
    regionName: String,
    status: RegionStatus?,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val useLightSkin = LocalUseLightSkin.current
    val accent = if (useLightSkin) AccentBlue else MaterialTheme.colorScheme.primary
    val surface = if (useLightSkin) Color.White else MaterialTheme.colorScheme.surface
    // Failure is not a separate RegionStatus; it appears as a Downloading status whose inner
    // status is FAILED.
    val downloading = status as? RegionStatus.Downloading
    val fraction = downloading?.fraction
    val isFailed = downloading?.status == DownloadStatus.FAILED
    // Completed and failed cannot both be true, since one needs Downloaded and the other
    // Downloading.
    val isComplete = status == RegionStatus.Downloaded
    val isTerminal = isComplete || isFailed

    // Keyed on isComplete; when it turns true the dialog shows the completion text for 1.2 s and
    // then dismisses. If it turns false first, the effect restarts and the pending dismiss is
    // cancelled.
    LaunchedEffect(isComplete) {
        if (isComplete) {
            delay(1_200)
            onDismiss()
        }
    }

    // Start time is remembered per region name and used as the ETA baseline, so it measures from
    // when the dialog opened, not from when the download itself began.
    val startMs = remember(regionName) { System.currentTimeMillis() }
    var nowMs by remember(regionName) { mutableStateOf(startMs) }
    // Ticks every 500 ms so the ETA text refreshes even when the fraction does not change; the
    // loop is cancelled when the dialog leaves composition or the name changes.
    LaunchedEffect(regionName) {
        while (true) {
            delay(500)
            nowMs = System.currentTimeMillis()
        }
    }

    // Outside taps dismiss only in a terminal state, so an in-progress download cannot be hidden
    // by a stray tap. Back presses still call onDismiss, because dismissOnBackPress keeps its
    // default.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = isTerminal,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            shape = RoundedCornerShape(24.dp),
            color = surface,
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Surface(
                        modifier = Modifier.size(44.dp),
                        shape = CircleShape,
                        color = if (useLightSkin) AccentBlue else MaterialTheme.colorScheme.primaryContainer,
                    ) {
                        // The header icon switches to an error glyph on failure and otherwise
                        // shows a map.
                        Icon(
                            imageVector = if (isFailed) Icons.Filled.ErrorOutline else Icons.Filled.Map,
                            contentDescription = null,
                            modifier = Modifier.padding(10.dp),
                            tint = if (useLightSkin) Color.White else MaterialTheme.colorScheme.onPrimaryContainer,
                        )
                    }
                    Text(
                        text = regionName,
                        modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }

                Spacer(Modifier.height(20.dp))

                when {
                    isComplete -> {
                        Text(
                            text = stringResource(R.string.download_dialog_complete),
                            style = MaterialTheme.typography.bodyLarge,
                            color = accent,
                        )
                    }
                    isFailed -> {
                        Text(
                            text = stringResource(R.string.download_dialog_failed),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.error,
                        )
                        Spacer(Modifier.height(16.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Cancel both cancels the download in the view model and closes the
                            // dialog; see the onCancel passed in by OfflineMapsScreen.
                            TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
                            TextButton(onClick = onRetry) { Text("Retry") }
                        }
                    }
                    else -> {
                        Text(
                            text = stringResource(R.string.download_dialog_subtitle),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(Modifier.height(12.dp))
                        val trackColor = MaterialTheme.colorScheme.surfaceVariant
                        // A known fraction gives a determinate bar; a null fraction gives an
                        // indeterminate, animated bar.
                        if (fraction != null) {
                            LinearProgressIndicator(
                                progress = { fraction },
                                modifier = Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(6.dp)),
                                color = accent,
                                trackColor = trackColor,
                            )
                        } else {
                            LinearProgressIndicator(
                                modifier = Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(6.dp)),
                                color = accent,
                                trackColor = trackColor,
                            )
                        }
                        Spacer(Modifier.height(10.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = fraction?.let {
                                    // The percent is truncated, not rounded: 0.456 becomes 45.
                                    stringResource(R.string.download_dialog_percent, (it * 100).toInt())
                                } ?: "",
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            // The ETA is recomputed from the ticking nowMs, not only when progress
                            // changes.
                            Text(
                                text = etaText(fraction, startMs, nowMs),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
                HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant)
                // The ad card sits below the divider in every state, including completed and
                // failed.
                NativeAdCard(modifier = Modifier.fillMaxWidth().padding(top = 12.dp))
            }
        }
    }
}

/**
 * Estimates the remaining time by assuming the rate so far stays constant: remaining = elapsed ×
 * (1 − f) / f. For example, f = 0.25 after 30 s gives 30 × 0.75 / 0.25 = 90 s, shown as 1 min 30
 * s.
 */
@Composable
private fun etaText(fraction: Float?, startMs: Long, nowMs: Long): String {
    // Below 2 % or with no fraction, the estimate would swing wildly (it divides by a tiny f), so
    // "estimating" is shown instead.
    if (fraction == null || fraction < 0.02f) return stringResource(R.string.download_dialog_estimating)
    val elapsedSec = (nowMs - startMs) / 1000f
    // Within the first second the elapsed time is too short to base a rate on.
    if (elapsedSec < 1f) return stringResource(R.string.download_dialog_estimating)
    // The result is truncated to whole seconds and clamped, so a fraction above 1 yields 0 rather
    // than a negative count.
    val remainingSec = (elapsedSec * (1f - fraction) / fraction).toInt().coerceAtLeast(0)
    // Under a minute the value is shown in seconds; otherwise it is split into minutes and
    // remainder seconds, so 125 s becomes 2 and 5.
    return if (remainingSec < 60) stringResource(R.string.download_dialog_eta_seconds, remainingSec)
    else stringResource(R.string.download_dialog_eta_minutes, remainingSec / 60, remainingSec % 60)
}

/**
 * Trailing control chosen by status: nothing for Grouping, an explore button for OnlineOnly, a
 * download button, a progress ring plus cancel while downloading, or a check mark plus delete once
 * downloaded.
 */
@Composable
private fun StatusControl(
    status: RegionStatus,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    onOpenExplore: () -> Unit,
) {
    val useLightSkin = LocalUseLightSkin.current
    val accent = if (useLightSkin) AccentBlue else MaterialTheme.colorScheme.primary
    when (status) {
        RegionStatus.Grouping -> Unit
        RegionStatus.OnlineOnly -> IconButton(onClick = onOpenExplore) {
            Icon(Icons.Filled.Explore, contentDescription = null)
        }
        RegionStatus.NotDownloaded -> IconButton(onClick = onDownload) {
            Icon(
                Icons.Filled.Download,
                contentDescription = stringResource(R.string.action_download),
                tint = accent,
            )
        }
        is RegionStatus.Downloading -> {
            // Held in a local val so the progress lambda captures a smart-cast non-null Float.
            val fraction = status.fraction
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(36.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The ring is determinate when a fraction is known and spins when it is null.
                    if (fraction != null) {
                        CircularProgressIndicator(progress = { fraction }, modifier = Modifier.size(28.dp), color = accent)
                    } else {
                        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = accent)
                    }
                }
                IconButton(onClick = onCancel) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
        // The check mark is decorative next to an explicit delete button, which removes the
        // downloaded data through onDelete.
        RegionStatus.Downloaded -> Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.CheckCircle, contentDescription = stringResource(R.string.offline_maps_downloaded), tint = accent)
            IconButton(onClick = onDelete) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Builds the secondary line from the status, falling back to a formatted size. Sizes of 1000 MB or
 * more switch to GB using decimal division, so 1500 gives 1.5 GB; 999 stays 999 MB.
 */
@Composable
private fun subtitleFor(item: RegionItem): String? {
    val sizeMb = item.region.sizeMb
    val size = when {
        // With no known size the size text is null, so NotDownloaded and childless Grouping rows
        // show no subtitle.
        sizeMb == null -> null
        sizeMb >= 1000 -> stringResource(R.string.size_gb, sizeMb / 1000.0)
        else -> stringResource(R.string.size_mb, sizeMb.toInt())
    }
    return when (val status = item.status) {
        is RegionStatus.Downloading -> status.fraction
            ?.let { stringResource(R.string.offline_maps_downloading_pct, (it * 100).toInt()) }
            ?: stringResource(R.string.offline_maps_downloading)
        RegionStatus.Downloaded -> stringResource(R.string.offline_maps_available_offline)
        RegionStatus.NotDownloaded -> size
        // Grouping rows with children invite browsing; a Grouping row without children shows its
        // size instead.
        RegionStatus.Grouping ->
            if (item.hasChildren) stringResource(R.string.offline_maps_tap_to_browse) else size
        // OnlineOnly rows never get a subtitle; their explore button is the only hint.
        RegionStatus.OnlineOnly -> null
    }
}

/**
 * Maps the region type to a row icon; the when expression must cover every MapRegionType, so a new
 * type needs a branch here.
 */
private fun iconFor(type: MapRegionType): ImageVector = when (type) {
    MapRegionType.CONTINENT -> Icons.Filled.Public
    MapRegionType.COUNTRY -> Icons.Filled.Flag
    MapRegionType.REGION -> Icons.Filled.Map
}
