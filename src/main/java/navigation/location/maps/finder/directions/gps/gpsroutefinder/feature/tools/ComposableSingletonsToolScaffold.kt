package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

/**
 * The two empty lambdas fill optional slots with nothing, so those areas render blank.
 */
object `ComposableSingletons$ToolScaffoldKt` {
    /** Empty slot content. */
    internal val `lambda$-88547424`: @Composable () -> Unit = {
    }

    /** Empty slot content. */
    internal val `lambda$67579669`: @Composable () -> Unit = {
    }

    /**
     * Back arrow icon. The auto-mirrored variant flips in right-to-left layouts, and its
     * description is localized.
     */
    internal val `lambda$-344051503`: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
    }
}
