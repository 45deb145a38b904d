package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import android.content.Context
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

/**
 * Holds analytics and context so the share action can be passed as a no-argument callback; each
 * call runs shareApp again.
 */
private class ShareAppAction(
    private val analytics: TravelAnalytics,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        shareApp(analytics, context)
    }
}
