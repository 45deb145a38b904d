/*
 * Shows an app-open ad when the whole app returns to the foreground, and keeps one preloaded ad
 * ready for the next return. register hooks it into activity callbacks, which track the activity
 * to show on, and into the process lifecycle, whose onResume triggers showing and whose onPause
 * stamps the background time. Nothing is shown until setAdsEnabled(true). Each show first passes
 * AdDensityController's cooldown and budget checks, and is reported back to it once on screen.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class AppOpenAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val consentManager: ConsentManager,
    private val adsInitializer: AdsInitializer,
    private val adDensityController: AdDensityController
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * This is the single preloaded ad; it is cleared when handed to show, so one ad object is
     * shown at most once.
     */
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var currentActivity: Activity? = null
    private var loadElapsedRealtime: Long = 0L
    /**
     * Zero means the process has not been paused yet, which lets the first foreground skip the
     * minimum-background check.
     */
    private var backgroundedAtElapsed: Long = 0L

    @Volatile private var adsEnabled = false

    /**
     * Dispatchers.Main.immediate runs a block at once when already on the main thread and
     * otherwise posts it there; runOnMain uses this so SDK callbacks change the ad state on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private fun runOnMain(block: () -> Unit) {
        scope.launch { block() }
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
        // Enabling starts a preload right away so an ad can be ready by the next foreground;
        // disabling keeps any loaded ad but stops showing it.
        if (enabled) loadAd()
    }

    override fun onResume(owner: LifecycleOwner) {
        showAdIfAvailable()
    }

    override fun onPause(owner: LifecycleOwner) {
        backgroundedAtElapsed = SystemClock.elapsedRealtime()
    }

    private fun showAdIfAvailable() {
        if (!adsEnabled || isShowingAd) {
            Log.d(TAG, "Skip show: adsEnabled=$adsEnabled isShowingAd=$isShowingAd")
            return
        }
        // For example, paused at 100_000 ms and resumed at 103_000 ms gives 3_000 <
        // MIN_BACKGROUND_MS, so no ad is shown; resuming at 106_000 ms would pass.
        if (backgroundedAtElapsed != 0L &&
            SystemClock.elapsedRealtime() - backgroundedAtElapsed < MIN_BACKGROUND_MS
        ) {
            Log.d(TAG, "Skip show: backgrounded too briefly")
            return
        }
        // Don't open an app-open ad if a full-screen ad was recently shown.
        if (adDensityController.isInCooldown()) {
            Log.d(TAG, "Skip show: cooldown after a recent full-screen ad")
            return
        }
        val activity = currentActivity
        if (activity == null) {
            Log.d(TAG, "Skip show: no foreground activity")
            return
        }
        val ad = appOpenAd
        // A missing or stale ad is not shown; a load starts instead, so that ad serves the next
        // foreground.
        if (ad == null || isExpired()) {
            Log.d(TAG, "Skip show: ad not ready (null=${ad == null}, expired=${ad != null}) — loading for next foreground")
            loadAd()
            return
        }
        // APP_OPEN weighs 100 against a limit of 200 over the last four records: one full-screen
        // ad alone (100 + 100 = 200) still fits, but one full-screen ad plus a banner (110 + 100 =
        // 210) does not.
        if (!adDensityController.canShow(AdDensityController.AdType.APP_OPEN)) {
            Log.d(TAG, "Skip show: density budget full (200% window)")
            return
        }
        Log.d(TAG, "Showing App Open ad")
        appOpenAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Density and cooldown are recorded only once the ad is on screen, so a failed show
            // counts against neither.
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
                adDensityController.record(AdDensityController.AdType.APP_OPEN)
                adDensityController.onFullScreenShown()
            }

            override fun onAdDismissedFullScreenContent() {
                runOnMain {
                    isShowingAd = false
                    loadAd()
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                android.util.Log.w(TAG, "App Open failed to show: ${adError.message}")
                runOnMain {
                    isShowingAd = false
                    loadAd()
                }
            }
        }
        ad.show(activity)
    }

    private fun loadAd() {
        // Skips when a request is in flight or a fresh ad is already held, so at most one load
        // runs at a time.
        if (isLoadingAd || (appOpenAd != null && !isExpired())) return
        if (!consentManager.canRequestAds(context)) return
        // This is set before the asynchronous load so a second call during the request returns at
        // the guard; both load callbacks clear it.
        isLoadingAd = true
        Log.d(TAG, "Requesting App Open ad")
        scope.launch {
            adsInitializer.ensureInitialized()
            AppOpenAd.load(
                context,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        runOnMain {
                            Log.d(TAG, "App Open ad loaded")
                            appOpenAd = ad
                            isLoadingAd = false
                            loadElapsedRealtime = SystemClock.elapsedRealtime()
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        android.util.Log.w(TAG, "App Open failed to load: ${adError.message}")
                        runOnMain { isLoadingAd = false }
                    }
                }
            )
        }
    }

    /**
     * This is the age in ms since load; for example, an ad loaded at 1_000_000 counts as expired
     * from 15_400_001 on.
     */
    private fun isExpired(): Boolean =
        SystemClock.elapsedRealtime() - loadElapsedRealtime > AD_TTL_MILLIS

    override fun onActivityStarted(activity: Activity) {
        // It is not updated while an ad is showing, so the ad's own screen does not replace the
        // app activity to show on.
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}

    companion object {
        const val TAG = "AppOpenAdManager"

        const val AD_TTL_MILLIS = 14_400_000L   // 4 hours
        const val MIN_BACKGROUND_MS = 5_000L
    }
}
