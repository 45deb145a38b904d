/*
 * Keeps the offline maps screen's icons, button labels and native ad list item as stored
 * composable lambdas, so the screen passes the same instances as slot content instead of building
 * new lambdas at each call site. None captures outside state, so one instance per slot is enough.
 * Each icon's content description comes from a string resource, so screen readers get localized
 * text.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard

/** Shared, non-capturing composable lambdas used by the offline maps screen. */
object OfflineMapsScreenSlots {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            stringResource(R.string.action_back)
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item;
     * the card fills the width with 16dp padding on every side.
     */
    internal val nativeAdItem: @Composable LazyItemScope.() -> Unit = {
        NativeAdCard(Modifier.fillMaxWidth().padding(16.dp))
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons; this and cancelLabel
     * render the same text.
     */
    internal val failedCancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    internal val retryLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_retry))
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    internal val onlineOnlyIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Map,
            stringResource(R.string.offline_maps_online_only),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The onSurfaceVariant tint keeps cancel visually muted.
     */
    internal val cancelIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            stringResource(R.string.action_cancel),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The error color tint marks deletion as destructive.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            stringResource(R.string.action_delete),
            tint = MaterialTheme.colorScheme.error
        )
    }
}
