package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.rememberInterstitialGate
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TrackNavigation
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant.AssistantScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.home.HomeScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps.OfflineMapsScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding.OnboardingScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.permissions.PermissionsScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash.SplashScreen

/**
 * The single navigation graph for the whole app (splash → onboarding →
 * permissions → home → assistant/offline maps).
 *
 * Ads: an interstitial is shown around entering the assistant and opening
 * offline maps via [rememberInterstitialGate].
 */
@Composable
fun AppNavHost(
    onEnterMainApp: () -> Unit = {},
    deepLinkTarget: String? = null,
    onDeepLinkConsumed: () -> Unit = {},
) {
    val navController = rememberNavController()
    val analytics = LocalAnalytics.current
    val interstitial = rememberInterstitialGate()
    TrackNavigation(navController)

    // Which tab Home should open on when no deep link asks for one. Set by
    // Offline Maps' "browse catalog" action to jump to Explore.
    var initialHomeTab by remember { mutableStateOf<String?>(null) }
    // Set once Home is reached, so a deep link on a cold start waits for the splash (consent,
    // onboarding check) instead of pushing Home on top of it.
    var mainAppReached by remember { mutableStateOf(false) }
    LaunchedEffect(deepLinkTarget, mainAppReached) {
        // A null target means no deep link is pending, so nothing is navigated; the effect reruns
        // only when the target value changes or Home is first reached.
        val route = deepLinkTarget ?: return@LaunchedEffect
        if (!mainAppReached) return@LaunchedEffect
        // Put Home on the back stack first so the deep-linked destination
        // has somewhere to pop back to.
        navController.navigate(HomeRoute) { launchSingleTop = true }

        // Targets not listed here (including the Home tab names) are left unconsumed so the Home
        // destination can read them and consume them once its tab is applied.
        when (route) {
            "assistant" -> {
                // The target is consumed before navigating so a recomposition with the same value
                // cannot push the destination a second time.
                onDeepLinkConsumed()
                navController.navigate(AssistantRoute) { launchSingleTop = true }
            }
            "home" -> onDeepLinkConsumed()
            "offline_maps" -> {
                onDeepLinkConsumed()
                navController.navigate(OfflineMapsRoute) { launchSingleTop = true }
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = SplashRoute,
    ) {
        composable<SplashRoute> {
            SplashScreen(
                onResolved = { hasOnboarded ->
                    navController.navigate(if (hasOnboarded) HomeRoute else OnboardingRoute) {
                        // Splash is removed from the back stack so Back from the next screen
                        // leaves the app instead of replaying the splash.
                        popUpTo(SplashRoute) { inclusive = true }
                    }
                },
            )
        }
        composable<OnboardingRoute> {
            OnboardingScreen(
                onFinished = {
                    analytics.event("onboarding_finished")
                    navController.navigate(PermissionsRoute) {
                        // Onboarding is dropped so it cannot be reached again with Back once
                        // finished.
                        popUpTo(OnboardingRoute) { inclusive = true }
                    }
                },
            )
        }
        composable<PermissionsRoute> {
            PermissionsScreen(
                onContinue = {
                    analytics.event("permissions_continue")
                    navController.navigate(HomeRoute) {
                        popUpTo(PermissionsRoute) { inclusive = true }
                    }
                },
            )
        }
        composable<HomeRoute> {
            // Keyed on Unit, this runs once each time Home enters composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                onEnterMainApp()
                mainAppReached = true
            }

            // A deep link naming a Home tab wins; otherwise use the pending tab.
            val effectiveInitialTab = when (deepLinkTarget) {
                "explore", "tools", "discover", "weather" -> deepLinkTarget
                else -> initialHomeTab
            }
            HomeScreen(
                onOpenAssistant = {
                    interstitial {
                        // Navigation waits for the interstitial gate to invoke this block, so the
                        // assistant opens only after the ad step completes.
                        navController.navigate(AssistantRoute)
                    }
                },
                onOpenOfflineMaps = {
                    interstitial {
                        navController.navigate(OfflineMapsRoute)
                    }
                },
                deepLinkTabTarget = effectiveInitialTab,
                onDeepLinkTabConsumed = {
                    onDeepLinkConsumed()
                    initialHomeTab = null
                },
            )
        }
        // Back only pops this entry, relying on Home being beneath it, which the deep-link
        // handling guarantees.
        composable<AssistantRoute> {
            AssistantScreen(
                onBack = { navController.popBackStack() },
            )
        }
        composable<OfflineMapsRoute> {
            OfflineMapsScreen(
                onBack = { navController.popBackStack() },
                onOpenExplore = {
                    // Explore is a tab of Home, not its own route, so set the
                    // tab before popping back to Home.
                    initialHomeTab = "explore"
                    navController.popBackStack()
                },
            )
        }
    }
}
