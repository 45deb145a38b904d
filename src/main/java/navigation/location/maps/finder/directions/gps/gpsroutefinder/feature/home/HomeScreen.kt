/*
 * Hosts the app's bottom-tab shell: a Scaffold whose navigation bar, floating assistant button and
 * NavHost all read the current destination from one NavController. Bar taps go through the
 * interstitial gate before navigating. Deep-link targets and Discover's back action call openTab
 * directly, with the same pop-to-start and save/restore options, so each tab keeps its own state.
 * Explore and Discover report their sheet or overlay state into exploreSheetExpanded, which, with
 * the selected tab, decides whether the assistant button shows and how high it sits. Back on
 * Explore opens an exit dialog that finishes the hosting Activity.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.rememberAdaptiveBannerHeight
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.rememberInterstitialGate
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TrackNavigation
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TrackScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation.TabRoute
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation.TopLevelDestination
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover.DiscoverScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.ExploreScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile.ProfileScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools.ToolsScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather.WeatherScreen
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Any non-null deepLinkTabTarget is reported through onDeepLinkTabConsumed once handled, so the
 * caller can clear it. A target repeated without first changing does not run the effect again.
 */
@Composable
fun HomeScreen(

    onOpenAssistant: () -> Unit,
    onOpenOfflineMaps: () -> Unit,
    deepLinkTabTarget: String? = null,
    onDeepLinkTabConsumed: () -> Unit = {},
    ) {
    TrackScreen("home_screen")
    val navController = rememberNavController()
    val navState by navController.currentBackStackEntryAsState()
    val destination = navState?.destination
    // navigateTab takes a navigation lambda; only bottom-bar taps are routed through it.
    val navigateTab = rememberInterstitialGate()
    TrackNavigation(navController, prefix = "tab_")
    var exploreSheetExpanded by remember { mutableStateOf(false) }
    // Matching walks the destination hierarchy, so a nested destination still counts for its tab.
    // A null destination, which occurs before the NavHost has one, gives false through the == true
    // comparison.
    val mapSelected = destination?.hierarchy?.any {
        it.hasRoute(TabRoute.Explore::class) || it.hasRoute(TabRoute.Discover::class)
    } == true
    val profileSelected = destination?.hierarchy?.any { it.hasRoute(TabRoute.Profile::class) } == true
    val toolsSelected = destination?.hierarchy?.any { it.hasRoute(TabRoute.Tools::class) } == true
    val weatherSelected = destination?.hierarchy?.any { it.hasRoute(TabRoute.Weather::class) } == true
    // For example, Explore with its sheet collapsed shows the button, and Explore with its sheet
    // expanded hides it. Discover with its action overlay open also hides it, while Profile,
    // Weather and Tools hide it regardless of the sheet.
    val showFloatingAssistant = !profileSelected &&
        (!mapSelected || !exploreSheetExpanded) &&
        !weatherSelected &&
        !toolsSelected
    val adBanner = rememberAdaptiveBannerHeight()
    // The banner height is added only on the map tabs; every other tab gets 0.dp.
    val mapBannerHeight = adBanner.takeIf { mapSelected } ?: 0.dp
    val exploreSelected = destination?.hierarchy?.any { it.hasRoute(TabRoute.Explore::class) } == true
    var exitConfirmVisible by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Back on the Explore tab asks before leaving the app
    BackHandler(enabled = exploreSelected) {
        exitConfirmVisible = true
    }

    LaunchedEffect(deepLinkTabTarget) {
        // Null means no pending deep link. Keying the effect on the value makes it run only when
        // the target changes.
        val target = deepLinkTabTarget ?: return@LaunchedEffect
        // Unknown strings, including any tab not listed here, navigate nowhere, but the consumed
        // callback below still fires.
        when (target) {
            "explore" -> openTab(navController, TabRoute.Explore)
            "discover" -> openTab(navController, TabRoute.Discover)
            "tools" -> openTab(navController, TabRoute.Tools)
                    "weather" -> openTab(navController, TabRoute.Weather)
                }
                onDeepLinkTabConsumed()
            }

            val lightSkin = LocalUseLightSkin.current

            Scaffold(
                bottomBar = {
                    NavigationBar(
                        containerColor = if (lightSkin) Color.White else NavigationBarDefaults.containerColor,
                    ) {
                        // An entry counts as selected when any destination in the hierarchy has a
                        // route of the entry's route class.
                        TopLevelDestination.entries.forEach { dest ->
                            val selected = destination?.hierarchy?.any {
                                it.hasRoute(dest.route::class)
                            } == true
                            NavigationBarItem(
                                selected = selected,
                                onClick = {
                                    if (!selected) {
                                        navigateTab {
                                            navController.navigate(dest.route) {
                                                // Popping to the start keeps the stack at Explore
                                                // plus at most one tab. saveState stores the popped
                                                // tab's state, and restoreState brings it back when
                                                // that tab is chosen again.
                                                popUpTo(navController.graph.startDestinationId) {
                                                    saveState = true
                                                }
                                                // This stops a second copy of the same tab from
                                                // being stacked when the target is already on top.
                                                launchSingleTop = true
                                                restoreState = true
                                            }
                                        }
                                    }
                                },
                                icon = {
                                    Icon(
                                        imageVector = if (selected) dest.selectedIcon else dest.unselectedIcon,
                                        contentDescription = null,
                                    )
                                },
                                label = { Text(stringResource(dest.labelRes)) },
                                colors = if (lightSkin) {
                                    NavigationBarItemDefaults.colors(
                                        indicatorColor = Color(0xFFD3E3FD),
                                    )
                                } else {
                                    NavigationBarItemDefaults.colors()
                                },
                            )
                        }
                    }
                },
                floatingActionButton = {
                    if (showFloatingAssistant) {
                        FloatingActionButton(
                            onClick = onOpenAssistant,
                            modifier = Modifier.padding(
                                bottom = (if (mapSelected) 96.dp else 0.dp) + mapBannerHeight,
                            ),
                            containerColor = Color(0xFFEE7D0B),
                            contentColor = Color.White,
                        ) {
                            Icon(Icons.Default.AutoAwesome, contentDescription = "Assistant")
                        }
                    }
                },
                floatingActionButtonPosition = FabPosition.Start,
            ) { innerPadding ->
                NavHost(
                    navController = navController,
                    startDestination = TabRoute.Explore,
                    modifier = Modifier.padding(innerPadding),
                ) {
                    composable<TabRoute.Explore> {
                        // The second, positional lambda receives Explore's sheet-expanded flag.
                        // That flag drives the assistant button's visibility.
                        ExploreScreen(
                            onOpenOfflineMaps = onOpenOfflineMaps,
                            { exploreSheetExpanded = it },
                        )
                    }
                    composable<TabRoute.Discover> {
                        DiscoverScreen(
                            onBackToExplore = { openTab(navController, TabRoute.Explore) },
                            onActionOverlayChange = { exploreSheetExpanded = it },
                        )
                    }
                    composable<TabRoute.Tools> { ToolsScreen(onOpenAssistant = onOpenAssistant) }
                    composable<TabRoute.Weather> { WeatherScreen() }
                    composable<TabRoute.Profile> { ProfileScreen(onOpenOfflineMaps = onOpenOfflineMaps) }
                }
            }
    // The dialog is driven only by exitConfirmVisible, which the Explore BackHandler sets;
    // dismissing it or tapping No just clears the flag.
    if (exitConfirmVisible) {
        AlertDialog(
            onDismissRequest = { exitConfirmVisible = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        exitConfirmVisible = false
                        context.findActivity()?.finish()
                    },
                ) { Text("Yes") }
            },
            dismissButton = {
                TextButton(onClick = { exitConfirmVisible = false }) { Text("No") }
            },
            title = { Text("Exit app?") },
            text = { Text("Are you sure you want to exit the app?") },
        )
    }
}

/**
 * openTab applies the same navigation options as a bottom-bar tap, so tab state is saved and
 * restored the same way, but without the interstitial gate.
 */
private fun openTab(
    navController: NavHostController,
    route: Any,
) {
    navController.navigate(route) {
        popUpTo(navController.graph.startDestinationId) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * findActivity unwraps ContextWrapper layers through baseContext until it reaches an Activity. It
 * returns null when the chain ends in a context that is neither an Activity nor a wrapper.
 */
private tailrec fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
