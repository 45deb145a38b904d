package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/**
 * Shared, state-free slot contents for the currency converter screen.
 */
object `ComposableSingletons$CurrencyConverterScreenKt` {
    /**
     * Banner ad slot. It takes no parameters, so the ad cannot vary with the chosen currencies.
     */
    internal val `lambda$297416694`: @Composable () -> Unit = {
        AdaptiveBannerAd()
    }

    /** Label of the convert button. */
    internal val `lambda$165579924`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.currency_convert))
    }
}
