package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/**
 * Holds composable lambdas that capture no state, so each screen reuses one shared instance
 * instead of building a new one.
 */
object `ComposableSingletons$BillSplitterScreenKt` {
    internal val `lambda$-1360591807`: @Composable () -> Unit = {
        AdaptiveBannerAd()
    }

    /**
     * The description is the Unicode minus sign, not an ASCII hyphen, so it matches the glyph
     * paired with the plus icon.
     */
    internal val `lambda$1656194042`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Remove, contentDescription = "−")
    }

    internal val `lambda$-1963492829`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Add, contentDescription = "+")
    }
}
