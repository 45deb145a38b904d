/*
 * Hosts a nested navigation graph for a set of utility tools, with a two-column grid of cards as
 * the start destination and one destination per tool. Each card click sends a "tool_opened"
 * analytics event with the tool's key, then passes the navigate call to the interstitial gate. The
 * assistant card skips the gate and calls back to the caller instead. Every tool destination
 * declared here returns by popping the nested back stack. A light-skin flag read from a
 * composition local switches the grid and the cards between fixed colors and Material theme
 * colors.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Architecture
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.FlashlightOn
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.serialization.Serializable

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.rememberInterstitialGate
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TrackNavigation
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

// The routes of the nested graph are not private: navigation finds their serializers by
// reflection, which a file-private object refuses.

@Serializable object BillRoute

/**
 * Each route is an argument-free singleton, so navigating to it always targets the same
 * destination and carries no data; the destination is matched by type in composable<...>.
 */
@Serializable object CompassRoute

/** Navigation route for the flashlight tool. */
@Serializable
object FlashlightRoute

@Serializable
object SpeedometerRoute

@Serializable
object SpiritLevelRoute

/** Start destination of the nested graph: the tool grid. */
@Serializable object ToolsHomeRoute

/** Navigation route for the unit converter tool. */
@Serializable object UnitConverterRoute

/** Navigation route for the world clock tool. */
@Serializable object WorldClockRoute

/** Navigation route for the translator tool. */
@Serializable object TranslatorRoute

/**
 * Creates its own NavController, so tool destinations live on a back stack of their own inside
 * this screen. The default onOpenAssistant does nothing.
 */
@Composable
fun ToolsScreen(modifier: Modifier = Modifier, onOpenAssistant: () -> Unit = {}) {
    // Remembered, so the same controller and its back stack survive recomposition.
    val navController = rememberNavController()
    // The gate is called with a block; every tool navigation below runs only inside that block,
    // never directly.
    val showInterstitial = rememberInterstitialGate()
    val analytics = LocalAnalytics.current
    // Receives the nested controller together with the "tool_" prefix.
    TrackNavigation(navController, "tool_")
    // The grid is the start destination, and the caller's modifier is extended to fill the
    // available space.
    NavHost(navController, ToolsHomeRoute, modifier.fillMaxSize()) {
        composable<ToolsHomeRoute> {
            // Each callback sends its event on tap, outside the block given to the gate, so
            // logging does not depend on that block running.
            ToolsGrid(
                onOpenCompass = {
                    analytics.event("tool_opened", mapOf("tool" to "compass"))
                    showInterstitial { navController.navigate(CompassRoute) }
                },
                onOpenSpeedometer = {
                    analytics.event("tool_opened", mapOf("tool" to "speedometer"))
                    showInterstitial { navController.navigate(SpeedometerRoute) }
                },
                onOpenCurrency = {
                    analytics.event("tool_opened", mapOf("tool" to "currency"))
                    showInterstitial { navController.navigate(CurrencyRoute) }
                },
                onOpenBill = {
                    analytics.event("tool_opened", mapOf("tool" to "bill_splitter"))
                    showInterstitial { navController.navigate(BillRoute) }
                },
                onOpenUnitConverter = {
                    analytics.event("tool_opened", mapOf("tool" to "unit_converter"))
                    showInterstitial { navController.navigate(UnitConverterRoute) }
                },
                onOpenWorldClock = {
                    analytics.event("tool_opened", mapOf("tool" to "world_clock"))
                    showInterstitial { navController.navigate(WorldClockRoute) }
                },
                onOpenFlashlight = {
                    analytics.event("tool_opened", mapOf("tool" to "flashlight"))
                    showInterstitial { navController.navigate(FlashlightRoute) }
                },
                onOpenSpiritLevel = {
                    analytics.event("tool_opened", mapOf("tool" to "spirit_level"))
                    showInterstitial { navController.navigate(SpiritLevelRoute) }
                },
                onOpenTranslator = {
                    analytics.event("tool_opened", mapOf("tool" to "translator"))
                    showInterstitial { navController.navigate(TranslatorRoute) }
                },
                onOpenAssistant = {
                    analytics.event("tool_opened", mapOf("tool" to "assistant"))
                    // The caller (AppNavHost) already gates opening the assistant, so it is not
                    // gated a second time here.
                    onOpenAssistant()
                },
            )
        }
        // The grid is the only place that navigates to a tool, so popping a tool destination
        // reveals ToolsHomeRoute again.
        composable<CompassRoute> { CompassScreen(onBack = { navController.popBackStack() }) }
        composable<SpeedometerRoute> { SpeedometerScreen(onBack = { navController.popBackStack() }) }
        composable<CurrencyRoute> { CurrencyConverterScreen(onBack = { navController.popBackStack() }) }
        composable<BillRoute> { BillSplitterScreen(onBack = { navController.popBackStack() }) }
        composable<UnitConverterRoute> { UnitConverterScreen(onBack = { navController.popBackStack() }) }
        composable<WorldClockRoute> { WorldClockScreen(onBack = { navController.popBackStack() }) }
        composable<FlashlightRoute> { FlashlightScreen(onBack = { navController.popBackStack() }) }
        composable<SpiritLevelRoute> { SpiritLevelScreen(onBack = { navController.popBackStack() }) }
        composable<TranslatorRoute> { TranslatorScreen(onBack = { navController.popBackStack() }) }
    }
}

/**
 * The order of the items list, not the parameter order, sets the card order. For example, the
 * translator is the fourth card but the ninth parameter.
 */
@Composable
private fun ToolsGrid(
    onOpenCompass: () -> Unit,
    onOpenSpeedometer: () -> Unit,
    onOpenCurrency: () -> Unit,
    onOpenBill: () -> Unit,
    onOpenUnitConverter: () -> Unit,
    onOpenWorldClock: () -> Unit,
    onOpenFlashlight: () -> Unit,
    onOpenSpiritLevel: () -> Unit,
    onOpenTranslator: () -> Unit,
    onOpenAssistant: () -> Unit,
) {
    // Rebuilt on each recomposition. With two columns, the ten entries fill five rows left to
    // right: compass and speedometer share the first row, and spirit level and assistant share the
    // last.
    val items = listOf(
        ToolEntry(
            R.string.tools_compass,
            R.string.tools_compass_desc,
            Icons.Filled.Explore,
            onOpenCompass
        ),
        ToolEntry(
            R.string.tools_speedometer,
            R.string.tools_speedometer_desc,
            Icons.Filled.Speed,
            onOpenSpeedometer
        ),
        ToolEntry(
            R.string.tools_currency,
            R.string.tools_currency_desc,
            Icons.Filled.CurrencyExchange,
            onOpenCurrency
        ),
        ToolEntry(
            R.string.tools_translator,
            R.string.tools_translator_desc,
            Icons.Filled.Translate,
            onOpenTranslator
        ),
        ToolEntry(
            R.string.tools_bill,
            R.string.tools_bill_desc,
            Icons.Filled.ReceiptLong,
            onOpenBill
        ),
        ToolEntry(
            R.string.tools_unit_converter,
            R.string.tools_unit_converter_desc,
            Icons.Filled.Straighten,
            onOpenUnitConverter
        ),
        ToolEntry(
            R.string.tools_world_clock,
            R.string.tools_world_clock_desc,
            Icons.Filled.Schedule,
            onOpenWorldClock
        ),
        ToolEntry(
            R.string.tools_flashlight,
            R.string.tools_flashlight_desc,
            Icons.Filled.FlashlightOn,
            onOpenFlashlight
        ),
        ToolEntry(
            R.string.tools_spirit_level,
            R.string.tools_spirit_level_desc,
            Icons.Filled.Architecture,
            onOpenSpiritLevel
        ),
        ToolEntry(
            R.string.tools_assistant,
            R.string.tools_assistant_desc,
            Icons.Filled.SupportAgent,
            onOpenAssistant
        ),
    )
    // Read here and again in ToolCard, so both follow the same skin.
    val light = LocalUseLightSkin.current
    // In light skin the whole page, including the header and banner area, gets a white background.
    // Otherwise no background is set and whatever lies behind shows through.
    Column(
        modifier = if (light) {
            Modifier
                .fillMaxSize()
                .background(Color.White)
        } else {
            Modifier.fillMaxSize()
        }
    ) {
        // Header padding is tighter at the bottom (8dp) so the title block sits close to the
        // grid's own 16dp content padding.
        Column(Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp)) {
            Text(
                stringResource(R.string.tools_title),
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                stringResource(R.string.tools_subtitle),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // weight(1f) gives the grid whatever height the header and banner leave, so the banner
        // stays at the bottom while only the grid scrolls. Column width is (width − 2×16 padding −
        // 16 spacing) / 2; for example, 360dp gives (360 − 32 − 16) / 2 = 156dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No key is given, so cards are identified by their position in the list.
            items(items) { tool ->
                ToolCard(tool)
            }
        }
        // Laid out after the weighted grid, so it takes only its own height below it.
        AdaptiveBannerAd(Modifier.fillMaxWidth())

    }
}

/**
 * Renders one tile whose whole surface is clickable and runs the entry's callback. Its height
 * equals its width, so its size comes from the grid column.
 */
@Composable
fun ToolCard(entry: ToolEntry) {
    val light = LocalUseLightSkin.current
    // The light skin uses a fixed card color, and the other skin uses the theme's surfaceVariant.
    val cardBg = if (light) Color(0xFFF5F1F0) else MaterialTheme.colorScheme.surfaceVariant
    // Chip background and icon tint change together, so the icon keeps contrast against its circle
    // in either skin.
    val chipBg =
        if (light) Color(0xFF6184F8) else MaterialTheme.colorScheme.primaryContainer
    val chipFg =
        if (light) Color.White else MaterialTheme.colorScheme.onPrimaryContainer
    // aspectRatio(1f) makes the height match the column width, giving 156dp by 156dp tiles in the
    // 360dp example.
    Card(
        onClick = entry.onClick,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        // SpaceBetween pushes the icon chip to the top and the title block to the bottom of the
        // square, with the free space left between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // A 52dp circle holding a 26dp icon, so the icon takes half the chip's width and is
            // centred by the Box.
            Surface(
                shape = CircleShape,
                color = chipBg,
                modifier = Modifier.size(52.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The icon has no content description; the title text below it is what names
                    // the tool.
                    Icon(
                        entry.icon, contentDescription = null,
                        modifier = Modifier.size(26.dp),
                        tint = chipFg,
                    )
                }
            }
            // Groups title and description so SpaceBetween treats them as a single bottom block.
            Column {
                // Title and description strings are resolved from the resource ids stored in the
                // entry.
                Text(
                    stringResource(entry.titleRes),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
                // Uses the theme's onSurfaceVariant in both skins; only the card and chip colors
                // depend on the light-skin flag.
                Text(
                    stringResource(entry.descRes),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
