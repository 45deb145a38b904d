/*
 * Shows an anchored adaptive banner in Compose and gives callers the height to reserve for it. The
 * composable gets its consent, density and initializer services from a Hilt entry point on the
 * application, and builds one AdView for each screen width and size choice. A launched effect
 * checks consent and the density budget, initializes ads, then loads with backoff retries,
 * suspending until the listener reports each result. The view is composed only after a successful
 * load, and impressions are counted against the density budget. rememberAdaptiveBannerHeight
 * repeats the same size calculation plus padding so reserved space matches the rendered banner.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.min
import kotlin.math.pow

/**
 * Vertical padding applied above and below the banner content. This constant is included when
 * computing [rememberAdaptiveBannerHeight] so the reserved slot height stays in sync with what
 * the rendered composable actually consumes.
 */
private val BANNER_VERTICAL_PADDING = 12.dp

/**
 * Adaptive Banner Ad using AndroidView with retries and consent safety:
 * - Only requests ads when consent allows it
 * - Retries up to 3 times with exponential backoff
 * - Density-controlled via [AdDensityController]
 */
@Composable
fun AdaptiveBannerAd(
    modifier: Modifier = Modifier,
    large: Boolean = false,
    onAdLoaded: (() -> Unit)? = null,
    onAdFailed: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The width in dp feeds the adaptive size and is a key below, so a rotation or resize rebuilds
    // the banner.
    val screenWidthDp = configuration.screenWidthDp

    // --- Hilt entry point ---
    val entryPoint = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AdsEntryPoint::class.java
        )
    }
    val adDensityController = remember(context) { entryPoint.adDensityController() }

    // Changing the width or large discards everything inside: the remembered AdView, isLoaded and
    // the effects. A new view is built, the old one is destroyed through onDispose, and loading
    // starts again.
    key(screenWidthDp, large) {
        val adView = remember {
            AdView(context).apply {
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                adSize = if (large) {
                    AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                } else {
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                }
            }
        }

        DisposableEffect(adView) { onDispose { adView.destroy() } }

        // Keyed on the view so a rebuilt banner starts hidden; it goes true only from onAdLoaded
        // and gates rendering below.
        var isLoaded by remember(adView) { mutableStateOf(false) }

        // Runs once per AdView and is cancelled when the banner leaves composition or the key
        // changes, which also cancels a pending load wait or backoff delay.
        LaunchedEffect(adView) {
            // Consent must be true before requesting
            if (!entryPoint.consentManager().canRequestAds(context)) {
                Log.d(TAG, "Skip banner: consent not granted")
                onAdFailed?.invoke()
                return@LaunchedEffect
            }

            // Density budget guard
            if (!adDensityController.canShow(AdDensityController.AdType.BANNER)) {
                Log.d(TAG, "Skip banner: density budget full")
                onAdFailed?.invoke()
                return@LaunchedEffect
            }

            // Optional early init
            entryPoint.adsInitializer().ensureInitialized()

            adView.setOnPaidEventListener { adValue ->
                Log.d(TAG, "Banner ad onPaidEvent: ${adValue.valueMicros} ${adValue.currencyCode}")
            }

            var attempt = 0
            while (true) {
                Log.d(TAG, "Requesting banner ad (attempt ${attempt + 1})")
                // Each attempt installs a fresh listener and suspends until it reports success or
                // failure for that request.
                val loaded = suspendCancellableCoroutine { cont ->
                    fun resumeOnce(value: Boolean) {
                        // The isActive check lets only the first result resume the continuation
                        // and ignores results that arrive after cancellation, so resume is never
                        // called twice.
                        if (cont.isActive) cont.resume(value)
                    }
                    adView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            Log.d(TAG, "Banner ad loaded")
                            isLoaded = true
                            onAdLoaded?.invoke()
                            resumeOnce(true)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            Log.i(TAG, "Banner ad failed to load with error: ${error.message}")
                            isLoaded = false
                            resumeOnce(false)
                        }

                        override fun onAdImpression() {
                            Log.d(TAG, "Banner ad recorded an impression.")
                            // The budget is charged per impression, not per load, so a loaded
                            // banner that is never seen does not count.
                            adDensityController.record(AdDensityController.AdType.BANNER)
                        }
                    }
                    adView.loadAd(AdRequest.Builder().build())
                }

                // On success the effect ends without calling onAdFailed.
                if (loaded) return@LaunchedEffect
                if (attempt >= MAX_RETRY_ATTEMPTS) break
                // Worked example: after the first failure attempt is 0, so the wait is min(1 *
                // 10000, 60000) = 10000 ms. Later waits are 20000 and 40000 ms, and a fourth
                // failure breaks out of the loop.
                val backoff = min(2.0.pow(attempt).toLong() * BASE_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS)
                attempt++
                delay(backoff)
            }
            // Reached only after four failed loads; the consent and budget skips return earlier
            // and make their own onAdFailed calls.
            onAdFailed?.invoke()
        }

        // Only render once the ad has loaded
        if (isLoaded) {
            // The factory hands over the remembered view instead of creating one, so the loaded ad
            // is what gets shown.
            AndroidView(
                factory = { adView },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = BANNER_VERTICAL_PADDING)
            )
        }
    }
}

/**
 * Returns the expected [Dp] height for an [AdaptiveBannerAd] with the given [large] setting.
 * Use this to reserve fixed space BEFORE the ad is loaded, preventing layout shift.
 */
@Composable
fun rememberAdaptiveBannerHeight(large: Boolean = false): Dp {
    val context = LocalContext.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    return remember(screenWidthDp, large) {
        val adSize = if (large) {
            AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
        } else {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
        }
        // Padding is counted twice, once above and once below; for example, a 50 dp ad reserves 74
        // dp.
        adSize.height.dp + BANNER_VERTICAL_PADDING * 2f
    }
}

private const val TAG = "AdaptiveBannerAd"
/**
 * Retries after the first request, so up to four loads in total.
 */
private const val MAX_RETRY_ATTEMPTS = 3
private const val BASE_RETRY_DELAY_MS = 10000L
private const val MAX_RETRY_DELAY_MS = 60000L
