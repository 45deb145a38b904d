package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

object `ComposableSingletons$SpeedometerScreenKt` {
    /**
     * The reset icon's description is read from a string resource, so it follows the device
     * language. The bill splitter's symbols do not.
     */
    internal val `lambda$-967484262`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.RestartAlt, contentDescription = stringResource(R.string.speed_reset))
    }

    /**
     * Banner ad slot, shared across recompositions because it captures nothing.
     */
    internal val `lambda$1841442877`: @Composable () -> Unit = {
        AdaptiveBannerAd()
    }
}
