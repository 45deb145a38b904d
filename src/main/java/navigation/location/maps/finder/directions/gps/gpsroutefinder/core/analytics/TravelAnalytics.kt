package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Firebase Analytics helper. Defensive against missing/uninitialised
 * FirebaseApp — checks [FirebaseApp.getApps] before touching the
 * SDK. If there is no app, every log call returns without logging.
 *
 * Usage in a composable:
 *
 * ```
 * val analytics = LocalAnalytics.current
 * analytics.event("search_city", mapOf("city" to city))
 * analytics.screenView("weather")
 * ```
 *
 * Inject in a ViewModel via Hilt:
 *
 * ```
 * @HiltViewModel class FooVm @Inject constructor(
 *     private val analytics: TravelAnalytics,
 * ) : ViewModel()
 * ```
 */
@Singleton
class TravelAnalytics @Inject constructor(
    @ApplicationContext context: Context,
) {
    // `null` if Firebase isn't initialised or obtaining the instance fails.
    private val analytics: FirebaseAnalytics? = runCatching {
        // Calling getInstance before any FirebaseApp exists would fail. Checking first, inside
        // runCatching, means construction never throws.
        if (FirebaseApp.getApps(context).isNotEmpty()) {
            FirebaseAnalytics.getInstance(context)
        } else null
    }.getOrNull()

    /** Fires `screen_view` with the given name as both screen name and class. */
    fun screenView(screen: String) {
        // If analytics is null, every call does nothing. This also smart-casts the property to
        // non-null for the call below.
        analytics ?: return
        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                // The same string fills both fields, so screen name and class can't be told apart
                // in reports.
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen)
            },
        )
    }

    /** Records a custom event with optional string params. */
    fun event(name: String, params: Map<String, String> = emptyMap()) {
        analytics ?: return
        val bundle = Bundle()
        // Only strings are sent. An empty map still logs the event, with an empty bundle.
        params.forEach { (k, v) -> bundle.putString(k, v) }
        analytics.logEvent(name, bundle)
    }
}
