package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdDensityController @Inject constructor() {

    /** Ad formats tracked by the density window, each with its weight against the density limit. */
    enum class AdType(val weight: Int) {
        INTERSTITIAL(100),
        APP_OPEN(100),
        NATIVE(30),
        BANNER(10),
    }

    private val WINDOW_SIZE = 4
    private val DENSITY_LIMIT = 200
    private val TRIGGER_EVERY = 4
    private val FULL_SCREEN_COOLDOWN_MS = 30_000L

    private val window = ArrayDeque<Int>()          // weights of the last WINDOW_SIZE recorded ads
    private val clicks = AtomicInteger(0)           // navigation clicks this session
    private val pendingFullScreen = AtomicBoolean(false)
    private val nextTrigger = AtomicInteger(TRIGGER_EVERY)

    /** @return true if a full-screen ad (interstitial) may show on this navigation click. */
    fun onNavigation(): Boolean {
        // Counts every call, so the first trigger fires on the fourth click and each later one
        // four clicks after the click that fired the previous one (4, 8, 12...).
        val count = clicks.incrementAndGet()
        if (count >= nextTrigger.get()) {
            nextTrigger.set(count + TRIGGER_EVERY)
            pendingFullScreen.set(true)
        }
        // Stays true on every later click until onFullScreenShown clears it, so a trigger missed
        // because no ad showed carries over.
        return pendingFullScreen.get()
    }

    /** Call when an interstitial or app-open ad is actually shown. */
    fun onFullScreenShown() {
        pendingFullScreen.set(false)
        // Starts at 0, so before any full-screen ad the elapsed time since boot is compared
        // against the cooldown.
        lastFullScreenElapsed = SystemClock.elapsedRealtime()
    }

    /** @return true if a full-screen ad was recently shown and cooldown has not elapsed. */
    fun isInCooldown(cooldownMs: Long = FULL_SCREEN_COOLDOWN_MS): Boolean =
        SystemClock.elapsedRealtime() - lastFullScreenElapsed < cooldownMs

    @Volatile private var lastFullScreenElapsed = 0L

    /** @return true if [type] still fits inside the rolling density budget. */
    fun canShow(type: AdType): Boolean = synchronized(window) {
        // Sums the last four recorded weights; two full-screen ads (100 + 100) fill the 200 limit,
        // so a third needs cheaper ads to push them out first.
        window.sum() + type.weight <= DENSITY_LIMIT
    }

    /** Record that [type] was displayed. */
    fun record(type: AdType) = synchronized(window) {
        window.addLast(type.weight)
        // Keeps only the newest WINDOW_SIZE weights; a weight leaves the budget after four more
        // records, not after any amount of time.
        while (window.size > WINDOW_SIZE) window.removeFirst()
    }

    /** Records a splash interstitial without consuming a click trigger. */
    fun recordSplashInterstitial() = record(AdType.INTERSTITIAL)

}
