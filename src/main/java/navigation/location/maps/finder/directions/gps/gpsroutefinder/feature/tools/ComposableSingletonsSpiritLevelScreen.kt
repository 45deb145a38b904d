package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.runtime.Composable
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

object `ComposableSingletons$SpiritLevelScreenKt` {
    /**
     * Banner ad slot. It captures nothing, so this single instance serves every composition of the
     * screen.
     */
    internal val `lambda$1887281789`: @Composable () -> Unit = {
        AdaptiveBannerAd()
    }
}
