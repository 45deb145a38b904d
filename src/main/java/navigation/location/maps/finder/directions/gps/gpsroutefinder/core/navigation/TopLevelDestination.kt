/*
 * Binds each tab to one of the TabRoute objects as its destination, a filled and an outlined icon,
 * and a label string resource. The route is typed Any, so any object can be stored there and
 * nothing checks that it is serializable. Kotlin gives the constants their ordinals and entries
 * order in declaration order, so adding or moving a constant changes the tab order.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

/**
 * Top-level tabs, each with its route, icons and label.
 */
enum class TopLevelDestination(
    val route: Any,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    @StringRes val labelRes: Int,
) {
    /**
     * Declared first, so it has ordinal 0 and heads the entries list.
     */
    EXPLORE(
        route = TabRoute.Explore,
        selectedIcon = Icons.Filled.Explore,
        unselectedIcon = Icons.Outlined.Explore,
        labelRes = R.string.tab_explore,
    ),
    DISCOVER(
        route = TabRoute.Discover,
        selectedIcon = Icons.Filled.Place,
        unselectedIcon = Icons.Outlined.Place,
        labelRes = R.string.tab_discover,
    ),
    TOOLS(
        route = TabRoute.Tools,
        selectedIcon = Icons.Filled.Build,
        unselectedIcon = Icons.Outlined.Build,
        labelRes = R.string.tab_tools,
    ),
    WEATHER(
        route = TabRoute.Weather,
        selectedIcon = Icons.Filled.WbSunny,
        unselectedIcon = Icons.Outlined.WbSunny,
        labelRes = R.string.tab_weather,
    ),
    /**
     * This tab takes its icons and its label from the settings resources.
     */
    PROFILE(
        route = TabRoute.Profile,
        selectedIcon = Icons.Filled.Settings,
        unselectedIcon = Icons.Outlined.Settings,
        labelRes = R.string.tab_settings,
    ),
}
