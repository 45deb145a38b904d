package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import org.robolectric.Shadows.shadowOf

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** What MainActivity provides around every screen that the tools read. */
@Composable
internal fun WithAnalytics(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAnalytics provides TravelAnalytics(app), content = content)
}

/** Runs the main looper (and its delays) until [done] holds. */
internal fun awaitMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(10)
    }
    error("timed out")
}
