/*
 * Shows an animated logo splash while a coroutine waits for a known onboarding state, holds a
 * minimum display time, asks for ad consent, and then reports that state through onResolved. When
 * consent allows ads, the screen first shows a bottom banner and waits a bounded time for it. It
 * then waits a bounded time for an interstitial to be ready and shows it before navigating. The
 * effect and the banner share the showBanner, bannerLoaded and bannerFailed state: the effect
 * turns on showBanner, the banner's callbacks set the other two flags, and the effect suspends
 * until one of those flags flips. findActivity unwraps the composition context to reach the
 * Activity that consent and the interstitial need.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TrackScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

private const val MIN_SPLASH_MILLIS = 900L
/**
 * Both wait caps only stop waiting; routing goes ahead either way. In the worst case the ad path
 * adds about 6000 + 2000 + 7000 = 15000 ms on top of the 900 ms minimum and the consent time.
 */
private const val BANNER_RESOLVE_TIMEOUT_MILLIS = 6_000L
private const val BANNER_VIEW_MILLIS = 2_000L
private const val INTERSTITIAL_MAX_WAIT_MILLIS = 7_000L

@Composable
fun SplashScreen(
    onResolved: (Boolean) -> Unit,
    viewModel: SplashViewModel = hiltViewModel(),
) {
    TrackScreen("splash_screen")
    // A null value counts as "not known yet": the keyed effect below returns at once and runs
    // again when a real Boolean arrives.
    val onboarded by viewModel.onboardingCompleted.collectAsStateWithLifecycle()
    // This is null when no Activity is found in the context chain, which sends the flow down the
    // no-ads route.
    val activity = LocalContext.current.findActivity()

    // Logo entrance animation.
    val scale = remember { Animatable(0.7f) }
    val alpha = remember { Animatable(0f) }

    val useLightSkin = LocalUseLightSkin.current
    val containerColor = if (useLightSkin) Color.White else MaterialTheme.colorScheme.primary
    val contentColor = if (useLightSkin) Color(0xFF000000) else MaterialTheme.colorScheme.onPrimary
    val dotColor = if (useLightSkin) Color(0xFF6184F8) else MaterialTheme.colorScheme.onPrimary

    // Ad state for the consent-gated tail.
    var showBanner by remember { mutableStateOf(false) }
    var bannerLoaded by remember { mutableStateOf(false) }
    var bannerFailed by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { alpha.animateTo(1f, tween(500, easing = FastOutSlowInEasing)) }
    LaunchedEffect(Unit) { scale.animateTo(1f, tween(700, easing = FastOutSlowInEasing)) }

    // Wait for the real onboarding state, hold a minimum splash, then gather
    // consent. Without consent (or without an Activity) route right away.
    LaunchedEffect(onboarded) {
        val completed = onboarded ?: return@LaunchedEffect
        delay(MIN_SPLASH_MILLIS)
        // The && short-circuit keeps gatherConsent from being called when there is no Activity.
        val ready = activity != null && viewModel.gatherConsent(activity)
        Log.d("SplashScreen", "gatherConsent result: canAds=$ready activity=${activity != null}")
        if (!ready) {
            onResolved(completed)
            return@LaunchedEffect
        }
        // Setting this composes AdaptiveBannerAd below, whose callbacks are the only writers of
        // bannerLoaded and bannerFailed.
        showBanner = true

        // Warm the interstitial while the banner loads.
        viewModel.preloadInterstitial()

        // Wait for the banner to resolve loaded-or-failed, bounded by a timeout.
        withTimeoutOrNull(BANNER_RESOLVE_TIMEOUT_MILLIS) {
            // snapshotFlow re-reads both flags on every snapshot change, and first { it } suspends
            // until either flag is true. If neither callback fires within 6000 ms,
            // withTimeoutOrNull returns null and the flow carries on.
            snapshotFlow { bannerLoaded || bannerFailed }.first { it }
        }
        Log.d("SplashScreen", "banner resolved: loaded=$bannerLoaded failed=$bannerFailed")

        // View the banner briefly ONLY when it actually filled.
        if (bannerLoaded) delay(BANNER_VIEW_MILLIS)

        // Give the interstitial a bounded grace to be ready.
        withTimeoutOrNull(INTERSTITIAL_MAX_WAIT_MILLIS) {
            // This suspends until the flow emits true or the 7000 ms cap expires. After a timeout,
            // showSplashInterstitial is still called, even if the ad is not ready.
            viewModel.interstitialReady.first { it }
        }
        // Show the splash interstitial before navigating away.
        if (activity != null) {
            viewModel.showSplashInterstitial(activity)
        }
        onResolved(completed)
    }

    Surface(modifier = Modifier.fillMaxSize(), color = containerColor) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Animatable values are read during composition, so the logo and texts
                // recompose on every animation frame. The fade takes 500 ms and the scale from 0.7
                // to 1 takes 700 ms.
                Image(
                    painter = painterResource(id = R.drawable.splash_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(280.dp)
                        .scale(scale.value)
                        .alpha(alpha.value),
                )
                Text(
                    text = stringResource(id = R.string.app_name),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .alpha(alpha.value),
                    color = contentColor,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = stringResource(id = R.string.splash_tagline),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .alpha(alpha.value),
                    color = contentColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
                LoadingDots(
                    color = dotColor,
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .alpha(alpha.value),
                )
            }
            // The banner sits over the bottom of the centred column, lifted above the navigation
            // bar by navigationBarsPadding.
            if (showBanner) {
                AdaptiveBannerAd(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                    onAdLoaded = { bannerLoaded = true },
                    onAdFailed = { bannerFailed = true },
                )
            }
        }
    }
}

/**
 * Loading dots with a 1200ms staggered, reversing pulse in scale and alpha.
 */
@Composable
private fun LoadingDots(
    color: Color,
    modifier: Modifier = Modifier,
    dotCount: Int = 5,
    dotSize: Int = 10,
    spacing: Int = 5,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "loading-dots")
    val duration = 1200
    // With the defaults this gives 1200 / (5 * 2) = 120 ms, so the dots start at 0, 120, 240, 360
    // and 480 ms.
    val staggerStep = duration / (dotCount * 2)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (index in 0 until dotCount) {
            // Each dot gets its own value on the shared transition, running from 0 to 1 and back
            // with its own start delay.
            val animationState = infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = duration, delayMillis = staggerStep * index, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
                label = "dot-$index",
            )
            // The value maps to a scale of 0.6..1.0 and an alpha of 0.4..1.0. At a value of 0.5,
            // for example, a dot is drawn at scale 0.8 with alpha 0.7.
            Box(
                modifier = Modifier
                    .size(dotSize.dp)
                    .scale(0.6f + (0.4f * animationState.value))
                    .clip(CircleShape)
                    .background(color = color.copy(alpha = 0.4f + (0.6f * animationState.value))),
            )
        }
    }
}

/**
 * Walks the chain of baseContext links and returns the first Activity. It returns null once the
 * walk reaches a context that is not a ContextWrapper.
 */
private fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        // Activity is itself a ContextWrapper, so this check has to sit inside the loop, before
        // unwrapping.
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
