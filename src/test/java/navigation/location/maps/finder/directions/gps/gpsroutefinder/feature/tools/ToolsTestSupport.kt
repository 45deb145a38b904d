/*
 * Supplies the LocalAnalytics composition local, backed by a TravelAnalytics on the test
 * application, so tool screens that read it can be composed on their own in tests.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

/** What MainActivity provides around every screen that the tools read. */
@Composable
internal fun WithAnalytics(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAnalytics provides TravelAnalytics(app), content = content)
}
