/*
 * Keeps at most one interstitial ad loaded and shows it on request, then runs the caller's
 * follow-up code. preload starts a load when consent allows and none is held or loading; failed
 * loads retry a limited number of times with a growing delay. The three show methods each take the
 * held ad and clear it before showing, so each loaded ad is shown at most once. showThenGated lets
 * AdDensityController decide, showThen uses this class's own open and interval timers, and
 * showIfReady suspends until the ad closes. All state is meant to change on the main dispatcher.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class InterstitialAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val consentManager: ConsentManager,
    private val adsInitializer: AdsInitializer,
    private val adSessionTracker: AdSessionTracker,
) {

    /**
     * Written only through setInterstitialAd, so isReady always matches whether an ad is held.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Blocks a second load while one is in flight; both load callbacks clear it.
     */
    private var isLoading = false

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main.immediate runs a launch
     * at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    /**
     * Ad SDK callbacks use this to move state changes onto the main dispatcher.
     */
    private fun runOnMain(block: () -> Unit) { scope.launch { block() } }

    private fun setInterstitialAd(value: InterstitialAd?) {
        interstitialAd = value
        _isReady.value = (value != null)
    }

    /** Record app open and reset session/interval tracking */
    fun recordAppOpen() {
        // Setting lastShownElapsed to 0 makes the interval check pass at once, so after an app
        // open only the open grace period holds back showThen.
        appOpenElapsed = SystemClock.elapsedRealtime()
        lastShownElapsed = 0L
        adSessionTracker.resetSession()
    }

    /** Mark the start of an interstitial interval */
    fun markIntervalStart() {
        // Starts the timer so the next showThen waits at least INTERVAL_MS from now.
        lastShownElapsed = SystemClock.elapsedRealtime()
    }

    // Retry tracking (exponential backoff, capped)
    private var retryAttempt = 0
    private var retryJob: Job? = null

    fun preload() {
        if (interstitialAd != null || isLoading) return
        // When consent is refused, the method returns without loading or scheduling a retry.
        if (!consentManager.canRequestAds(context)) return

        // A manual preload replaces any pending retry, so two loads are not started.
        retryJob?.cancel()
        retryJob = null
        isLoading = true

        scope.launch {
            adsInitializer.ensureInitialized()
            InterstitialAd.load(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        runOnMain {
                            setInterstitialAd(ad)
                            isLoading = false
                            // A success resets the backoff, so later failures start again at the
                            // base delay.
                            retryAttempt = 0
                        }
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.w(TAG, "Interstitial failed to load: ${error.message}")
                        runOnMain {
                            isLoading = false
                            scheduleRetry()
                        }
                    }
                }
            )
        }
    }

    private fun scheduleRetry() {
        if (retryAttempt >= MAX_RETRY_ATTEMPTS) return
        // Worked delays: the first retry waits 15,000 ms (2^0) and the second waits 30,000 ms
        // (2^1). After that retryAttempt is 2 and no more retries run until a load succeeds. With
        // these constants the 300,000 ms cap is never reached.
        val delayMs = (BASE_RETRY_DELAY_MS * 2.0.pow(retryAttempt.toDouble()).toLong())
            .coerceAtMost(MAX_RETRY_DELAY_MS)
        retryAttempt++
        retryJob = scope.launch {
            delay(delayMs)
            // Cleared first so that preload's retryJob?.cancel() does not target the coroutine
            // that is calling it.
            retryJob = null
            preload()
        }
    }

    /**
     * Show interstitial gated by [AdDensityController]. Non-suspending.
     *
     * [action] runs once on every path (skip, failure, dismiss). The
     * FullScreenContentCallback is registered only inside the canShow branch.
     */
    fun showThenGated(activity: Activity, controller: AdDensityController, action: () -> Unit) {
        val ad = interstitialAd
        if (ad == null || !controller.canShow(AdDensityController.AdType.INTERSTITIAL)) {
            // No ad or the controller declined: continue without showing.
            preload()
            action()
            return
        }

        // Clearing the ad before show means a second call during display finds no ad, and isReady
        // turns false.
        setInterstitialAd(null)
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // The show is counted when it appears, not when it is dismissed.
                controller.record(AdDensityController.AdType.INTERSTITIAL)
                controller.onFullScreenShown()
                adSessionTracker.onInterstitialShown()
            }
            override fun onAdDismissedFullScreenContent() {
                // A new load starts before the caller continues, so the next ad can be ready
                // sooner.
                runOnMain { preload(); action() }
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.w(TAG, "Interstitial failed to show: ${error.message}")
                runOnMain { preload(); action() }
            }
        }
        ad.show(activity)
    }

    /**
     * Show interstitial gated by [capAllows]. [action] still runs once on
     * every path; the callback is registered only on the show path.
     */
    fun showThen(activity: Activity, action: () -> Unit) {
        val ad = interstitialAd
        // Example: with the app opened 20 s ago, the 30 s open grace fails and the ad is skipped.
        // After a show at time t, the next one is allowed from t + 120 s.
        if (ad == null || !capAllows()) {
            // No interstitial loaded or the open/interval gap has not passed.
            preload()
            action()
            return
        }

        setInterstitialAd(null)
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                lastShownElapsed = SystemClock.elapsedRealtime()
                adSessionTracker.onInterstitialShown()
            }
            override fun onAdDismissedFullScreenContent() {
                runOnMain { preload(); action() }
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.w(TAG, "Interstitial failed to show: ${error.message}")
                runOnMain { preload(); action() }
            }
        }
        ad.show(activity)
    }

    suspend fun showIfReady(activity: Activity): Boolean {
        // No cap, controller or consent check is made here, and neither callback calls preload
        // afterwards.
        val ad = interstitialAd ?: return false
        setInterstitialAd(null)

        return suspendCancellableCoroutine { continuation ->
            fun resumeOnce(value: Boolean) { if (continuation.isActive) continuation.resume(value) }

            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    lastShownElapsed = SystemClock.elapsedRealtime()
                    adSessionTracker.onInterstitialShown()
                }
                override fun onAdDismissedFullScreenContent() { resumeOnce(true) }
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Log.w(TAG, "Interstitial failed to show: ${error.message}")
                    resumeOnce(false)
                }
            }
            ad.show(activity)
        }
    }

    /**
     * Set at construction, so the open grace is counted from creation until recordAppOpen runs.
     */
    private var appOpenElapsed = android.os.SystemClock.elapsedRealtime()
    private var lastShownElapsed = 0L

    /**
     * Both checks use elapsedRealtime, which counts time spent in deep sleep and is not affected
     * by changes to the wall clock.
     */
    private fun capAllows(): Boolean {
        val now = android.os.SystemClock.elapsedRealtime()
        val pastOpenGrace = (now - appOpenElapsed) >= MIN_OPEN_GAP_MS
        val pastIntervalGap = (now - lastShownElapsed) >= INTERVAL_MS
        return pastOpenGrace && pastIntervalGap
    }

    private companion object {
        const val TAG = "InterstitialAdManager"
        const val INTERVAL_MS = 120_000L
        const val MIN_OPEN_GAP_MS = 30_000L
        const val MAX_RETRY_ATTEMPTS = 2
        const val BASE_RETRY_DELAY_MS = 15_000L
        const val MAX_RETRY_DELAY_MS = 300_000L
    }
}
