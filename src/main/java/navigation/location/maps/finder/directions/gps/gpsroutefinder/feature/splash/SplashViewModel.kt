package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdDensityController
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.ConsentManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.InterstitialAdManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

/**
 * Splash screen state: exposes onboarding status and drives consent and the splash interstitial,
 * keeping ad pacing in step with what was actually shown.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    userPreferencesRepository: UserPreferencesRepository,
    private val consentManager: ConsentManager,
    private val interstitialAdManager: InterstitialAdManager,
    private val adDensityController: AdDensityController,
) : ViewModel() {

    private companion object {
        const val TAG = "SplashViewModel"
    }

    // Null until the first preferences value has been read.
    val onboardingCompleted: StateFlow<Boolean?> = userPreferencesRepository.getUserPreferences()
        .map { it.onboardingCompleted }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null,
        )

    /**
     * Runs the consent flow and suspends until it has finished, returning its result.
     */
    suspend fun gatherConsent(activity: Activity): Boolean =
        consentManager.gatherConsent(activity)

    /**
     * Starts loading the splash interstitial ahead of time.
     */
    fun preloadInterstitial() {
        // Safe to call again on each splash, the show path also calls preload.
        interstitialAdManager.preload()
    }

    /**
     * Reads through to the manager on every access, so it always reflects the current ad rather
     * than a copy.
     */
    val interstitialReady: StateFlow<Boolean>
        get() = interstitialAdManager.isReady

    /**
     * Shows the splash interstitial if it is ready. On success, records it with
     * [adDensityController] and starts a new interstitial interval window.
     */
    suspend fun showSplashInterstitial(activity: Activity) {
        // Never waits for a load; if nothing is ready the splash continues without an ad.
        val shown = interstitialAdManager.showIfReady(activity)
        Log.d(TAG, if (shown) "Splash interstitial shown" else "Splash interstitial not ready — skipped")
        // Only a real impression counts toward density limits and restarts the interval, so a
        // skipped ad cannot delay the next one.
        if (shown) {
            adDensityController.recordSplashInterstitial()
            interstitialAdManager.markIntervalStart()
        }
        // Preload the next interstitial.
        interstitialAdManager.preload()
    }
}
