package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import android.content.Context
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

/**
 * No-argument callback around openPrivacy; analytics and context are fixed when the object is
 * created.
 */
private class OpenPrivacyAction(
    private val analytics: TravelAnalytics,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        openPrivacy(analytics, context)
    }
}
