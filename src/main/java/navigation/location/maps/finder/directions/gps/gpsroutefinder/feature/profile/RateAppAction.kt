package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import android.content.Context
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

/**
 * Binds analytics and context into a no-argument callback; every invocation calls rateApp, with no
 * guard against repeats.
 */
private class RateAppAction(
    private val analytics: TravelAnalytics,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        rateApp(analytics, context)
    }
}
