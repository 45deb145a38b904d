/*
 * Counts interstitials shown since resetSession and sends an analytics event at the second, third
 * and fourth show and at every show after that.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import javax.inject.Inject
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

@Singleton
class AdSessionTracker @Inject constructor(
    private val analytics: TravelAnalytics
) {
    /**
     * Only resetSession lowers it back to zero.
     */
    private var interstitialShownCount = 0

    fun resetSession() {
        interstitialShownCount = 0
    }

    fun onInterstitialShown() {
        // The count goes up before the check, so the first show sends nothing.
        interstitialShownCount++
        when (interstitialShownCount) {
            2 -> analytics.event(
                "interstitial_session_count_2",
                mapOf("interstitial_count" to interstitialShownCount.toString())
            )
            3 -> analytics.event(
                "interstitial_session_count_3",
                mapOf("interstitial_count" to interstitialShownCount.toString())
            )
            4 -> analytics.event(
                "interstitial_session_count_4",
                mapOf("interstitial_count" to interstitialShownCount.toString())
            )
            else -> if (interstitialShownCount >= 5) {
                // Every show from the fifth on sends the same event name, with the exact count as
                // a string, for example "7".
                analytics.event(
                    "interstitial_session_count_5_plus",
                    mapOf("interstitial_count" to interstitialShownCount.toString())
                )
            }
        }
    }
}
