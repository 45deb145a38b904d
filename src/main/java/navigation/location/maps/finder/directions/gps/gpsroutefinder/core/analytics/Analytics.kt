package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Composable-friendly handle for [TravelAnalytics], provided through a
 * [staticCompositionLocalOf]. Inside a composable:
 *
 * ```
 * val analytics = LocalAnalytics.current
 * analytics.event("foo", mapOf("k" to "v"))
 * ```
 *
 * Reading it without a provider throws.
 */
val LocalAnalytics: ProvidableCompositionLocal<TravelAnalytics> = staticCompositionLocalOf<TravelAnalytics> {
    // A missing provider is a setup error, so reading this throws at once instead of silently
    // dropping events.
    error("LocalAnalytics not provided")
}

/** Records a `screen_view` event whenever the given [name] changes. */
@Composable
fun TrackScreen(name: String) {
    val analytics = LocalAnalytics.current
    // Keyed on name, so recomposition with the same name logs nothing. Leaving and re-entering
    // composition logs the screen again.
    LaunchedEffect(name) { analytics.screenView(name) }
}

/**
 * Tracks a Navigation-Compose back-stack destination change as a screen view.
 * The screen name is the part of the route after the last '.' and '$',
 * preceded by [prefix].
 */
@Composable
fun TrackNavigation(navController: NavController, prefix: String = "") {
    val analytics = LocalAnalytics.current
    // Observing the back stack as state makes this composable recompose whenever the destination
    // changes.
    val entry by navController.currentBackStackEntryAsState()
    val route = entry?.destination?.route
    LaunchedEffect(route) {
        // For example, "app.ui.Home$Detail" becomes "Detail". A null route, such as when there is
        // no back-stack entry, logs nothing.
        val clean = route?.substringAfterLast('.')?.substringAfterLast('$') ?: return@LaunchedEffect
        analytics.screenView(prefix + clean)
    }
}
