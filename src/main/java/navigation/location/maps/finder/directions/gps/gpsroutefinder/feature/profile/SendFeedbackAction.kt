package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import android.content.Context
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

/**
 * Captures the version string at construction, so each feedback call sends that same value, even
 * if it changes later.
 */
private class SendFeedbackAction(
    private val analytics: TravelAnalytics,
    private val context: Context,
    private val version: String,
) : () -> Unit {
    override fun invoke() {
        sendFeedback(analytics, context, version)
    }
}
