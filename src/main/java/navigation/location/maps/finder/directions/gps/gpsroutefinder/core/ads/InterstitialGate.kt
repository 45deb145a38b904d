package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors

/**
 * Gate ad interstitials onto user-initiated navigation callbacks.
 *
 * Whether an interstitial may be shown is decided by [AdDensityController];
 * this composable wires it to the [InterstitialAdManager] from the screen's
 * own composition so the pre-load starts on open and the show fires on the
 * relevant navigation.
 *
 * Usage:
 * ```
 * val gate = rememberInterstitialGate()
 * onTap = { gate { /* actual navigation */ } }
 * ```
 */
@Composable
fun rememberInterstitialGate(): (afterShow: () -> Unit) -> Unit {
    val context = LocalContext.current
    // Keyed on context so the entry point and its lookups are resolved once per host context, not
    // on every recomposition.
    val entry = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AdsEntryPoint::class.java,
        )
    }
    val interstitialAdManager = remember(context) { entry.interstitialAdManager() }
    val adDensityController = remember(context) { entry.adDensityController() }
    val activity = remember(context) { findActivity(context) }

    // Kick off the first pre-load as soon as the host screen is in composition.
    LaunchedEffect(Unit) {
        interstitialAdManager.preload()
    }

    return { onAfterShow ->
        if (adDensityController.onNavigation() && activity != null) {
            interstitialAdManager.showThenGated(activity, adDensityController, onAfterShow)
        } else {
            // Navigation must always run: when no ad is shown, the callback fires immediately
            // instead of waiting on the ad.
            onAfterShow()
        }
    }
}

private fun findActivity(context: Context): Activity? {
    var ctx = context
    // Compose contexts are often ContextWrapper chains; unwrap baseContext until an Activity
    // appears, returning null once a non-wrapper is reached.
    while (ctx !is Activity) {
        if (ctx !is ContextWrapper) return null
        ctx = ctx.baseContext
    }
    return ctx
}
