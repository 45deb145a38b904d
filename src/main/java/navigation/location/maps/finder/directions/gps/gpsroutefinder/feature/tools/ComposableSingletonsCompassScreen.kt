package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.runtime.Composable
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

object `ComposableSingletons$CompassScreenKt` {
    /**
     * Banner ad slot. It captures nothing, so this single instance serves every composition of the
     * screen.
     */
    internal val `lambda$337214813`: @Composable () -> Unit = {
        AdaptiveBannerAd()
    }
}
