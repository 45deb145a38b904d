/*
 * Renders a card for choosing a map layer and switching traffic on or off. The card holds no state
 * of its own: the selected layer and traffic flag come from the caller, and taps are only reported
 * through the callbacks, so the view changes only when the caller passes new values back in.
 * MapLayerPickerCard lays out a header, two rows of LayerOption tiles and a traffic switch, and
 * each tile paints its preview with drawMapArt, chosen by the tile's layer. When LocalUseLightSkin
 * is true, fixed colors built on AccentBlue are used; otherwise the colors come from the Material
 * theme.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Traffic
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Used only on the light skin: as the header and traffic icon background, the switch's checked
 * track, and the border, tint, check icon and label color of the selected tile.
 */
private val AccentBlue = Color(0xFF6184F8)

/**
 * The caller owns selectedLayer and trafficEnabled; onLayerSelected receives the tapped tile's
 * layer, and onTrafficToggle takes no argument, so the caller must flip its own flag.
 */
@Composable
fun MapLayerPickerCard(
    selectedLayer: MapLayerType,
    trafficEnabled: Boolean,
    onLayerSelected: (MapLayerType) -> Unit,
    onTrafficToggle: () -> Unit,
    modifier: Modifier = Modifier
) {
    // On the other skin, the icon circles here use primaryContainer while LayerOption uses
    // primary, so header and tile accents can differ there.
    val light = LocalUseLightSkin.current
    val containerColor = if (light) Color.White else MaterialTheme.colorScheme.surface
    val accent = if (light) AccentBlue else MaterialTheme.colorScheme.primaryContainer
    val onAccent = if (light) Color.White else MaterialTheme.colorScheme.onPrimaryContainer

    // White thumb on an accent track for the light skin; theme defaults otherwise.
    val switchColors = if (light) {
        SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = AccentBlue
        )
    } else {
        SwitchDefaults.colors()
    }

    // The caller's modifier comes before the fixed 300dp width, so a size constraint already in it
    // bounds that width.
    Card(
        modifier = modifier.width(300.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(accent),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Filled.Layers,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = onAccent
                    )
                }
                Text(
                    "Map type",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
            }

            // 2×2 grid of map type tiles
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Modifier.weight is a RowScope modifier, so each tile must stay a direct child of
                // a Row. With the card at 300dp, 20dp padding on each side leaves 260dp, and
                // removing the 10dp gap leaves 125dp for each tile.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The callback fires on every tap, including a tap on the tile that is already
                    // selected; repeats are not filtered here.
                    LayerOption(
                        layer = MapLayerType.STANDARD,
                        isSelected = selectedLayer == MapLayerType.STANDARD,
                        onClick = { onLayerSelected(MapLayerType.STANDARD) },
                        modifier = Modifier.weight(1f)
                    )
                    LayerOption(
                        layer = MapLayerType.SATELLITE,
                        isSelected = selectedLayer == MapLayerType.SATELLITE,
                        onClick = { onLayerSelected(MapLayerType.SATELLITE) },
                        modifier = Modifier.weight(1f)
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    LayerOption(
                        layer = MapLayerType.HYBRID,
                        isSelected = selectedLayer == MapLayerType.HYBRID,
                        onClick = { onLayerSelected(MapLayerType.HYBRID) },
                        modifier = Modifier.weight(1f)
                    )
                    LayerOption(
                        layer = MapLayerType.NIGHT,
                        isSelected = selectedLayer == MapLayerType.NIGHT,
                        onClick = { onLayerSelected(MapLayerType.NIGHT) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)

            Text(
                "Details",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Traffic row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(accent),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.Traffic,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = onAccent
                        )
                    }
                    Column {
                        Text(
                            "Traffic",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                        // The subtitle is computed from the same flag as the switch, so both
                        // change together when the caller updates trafficEnabled.
                        Text(
                            if (trafficEnabled) "Live traffic on" else "Hidden",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // The new checked value is discarded and only onTrafficToggle is called; the
                // switch stays at trafficEnabled until the caller recomposes with the flipped
                // value. Taps elsewhere on the row do nothing.
                Switch(
                    checked = trafficEnabled,
                    onCheckedChange = { onTrafficToggle() },
                    colors = switchColors
                )
            }
        }
    }
}

/**
 * One layer tile: a small generic map preview plus a label. The selected tile is outlined and
 * tinted in the accent color.
 */
@Composable
private fun LayerOption(
    layer: MapLayerType,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Reads the skin flag again rather than receiving the accent from the card, so each tile works
    // out its own colors.
    val light = LocalUseLightSkin.current
    val accent = if (light) AccentBlue else MaterialTheme.colorScheme.primary
    // One shape instance is shared by clip and border, so the outline follows the clipped corners
    // exactly.
    val shape = RoundedCornerShape(12.dp)
    // The click target is the whole column, so both the preview and the label respond. The
    // caller's modifier, which carries the weight, is applied before clickable.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Selection changes only the border width (2.5dp versus 1dp) and its color; the tile's
        // height stays at 78dp either way.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp)
                .clip(shape)
                .border(
                    width = if (isSelected) 2.5.dp else 1.dp,
                    color = if (isSelected) accent else MaterialTheme.colorScheme.outlineVariant,
                    shape = shape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws its children in order, so the canvas comes first, and the tint and check
            // icon added below paint over it.
            Canvas(modifier = Modifier.fillMaxSize()) { drawMapArt(layer) }
            if (isSelected) {
                // Subtle tint over the selected tile.
                Box(modifier = Modifier.fillMaxSize().background(accent.copy(alpha = 0.10f)))
                // align(TopEnd) overrides the box's TopStart content alignment for this icon only;
                // the padding keeps it 5dp away from the rounded corner.
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .size(17.dp),
                    tint = accent
                )
            }
        }
        // The label text comes from layer.label and is shown under the preview; selection makes it
        // bold and gives it the accent color.
        Text(
            layer.label,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            color = if (isSelected) accent else MaterialTheme.colorScheme.onSurface
        )
    }
}

/** Draws a small, generic map preview for [layer]: background, areas and a road grid. */
private fun DrawScope.drawMapArt(layer: MapLayerType) {
    // Positions below are fractions of the canvas size, so the art scales with tile width. Stroke
    // widths, corner radii and circle radii are fixed pixel values, however, and so look thinner
    // on denser screens.
    val w = size.width
    val h = size.height
    when (layer) {
        MapLayerType.STANDARD -> {
            // A drawRect without topLeft or size fills the whole canvas as the base layer; each
            // later shape paints over what came before it.
            drawRect(Color(0xFFEDE0C4))
            drawRoundRect(
                Color(0xFFC8DFB0),
                topLeft = Offset(w * 0.04f, h * 0.08f),
                size = Size(w * 0.28f, h * 0.38f),
                cornerRadius = CornerRadius(8f, 8f)
            )
            drawRoundRect(
                Color(0xFFB8D4A0),
                topLeft = Offset(w * 0.62f, h * 0.52f),
                size = Size(w * 0.34f, h * 0.36f),
                cornerRadius = CornerRadius(8f, 8f)
            )
            drawRoundRect(
                Color(0xFFA8CCE0),
                topLeft = Offset(w * 0.68f, h * 0.06f),
                size = Size(w * 0.28f, h * 0.22f),
                cornerRadius = CornerRadius(6f, 6f)
            )
            // The two main roads cross at (0.56w, 0.52h). HYBRID and NIGHT reuse these positions,
            // so the road grid stays in the same place when switching between those previews. On a
            // 125 by 78 canvas, for example, they cross at about (70, 40.6).
            drawLine(Color.White, Offset(0f, h * 0.52f), Offset(w, h * 0.52f), strokeWidth = 6f)
            drawLine(Color.White, Offset(w * 0.56f, 0f), Offset(w * 0.56f, h), strokeWidth = 6f)
            // The thinner road at 0.27h stops at 0.56w, where it meets the vertical road instead
            // of crossing it.
            drawLine(
                Color(0xFFF0E8D8),
                Offset(0f, h * 0.27f),
                Offset(w * 0.56f, h * 0.27f),
                strokeWidth = 3f
            )
            // This short road runs from the horizontal road at 0.52h down to the bottom edge at
            // 0.30w, inside the lower-left quarter.
            drawLine(
                Color(0xFFF0E8D8),
                Offset(w * 0.30f, h * 0.52f),
                Offset(w * 0.30f, h),
                strokeWidth = 3f
            )
        }

        // The blocks overlap on purpose: later rectangles cover earlier ones, so reordering these
        // calls changes which patch is visible.
        MapLayerType.SATELLITE -> {
            drawRect(Color(0xFF1E3A1E))
            drawRect(
                Color(0xFF2A4A28),
                topLeft = Offset(0f, 0f),
                size = Size(w * 0.55f, h * 0.55f)
            )
            // This rectangle starts at (0.5w, 0.45h), so it overlaps the top-left block from (0.5w
            // to 0.55w, 0.45h to 0.55h) and covers that overlap.
            drawRect(
                Color(0xFF162C14),
                topLeft = Offset(w * 0.5f, h * 0.45f),
                size = Size(w * 0.5f, h * 0.55f)
            )
            drawRect(
                Color(0xFF243C22),
                topLeft = Offset(w * 0.12f, h * 0.18f),
                size = Size(w * 0.42f, h * 0.44f)
            )
            drawRect(
                Color(0xFF3C4C3A),
                topLeft = Offset(w * 0.52f, h * 0.08f),
                size = Size(w * 0.38f, h * 0.46f)
            )
            drawRect(
                Color(0xFF2C3C2A),
                topLeft = Offset(w * 0.58f, h * 0.14f),
                size = Size(w * 0.22f, h * 0.24f)
            )
            // The only line in this preview runs slightly uphill, from (0, 0.72h) on the left edge
            // to (w, 0.62h) on the right.
            drawLine(
                Color(0xFF3A6070),
                Offset(0f, h * 0.72f),
                Offset(w, h * 0.62f),
                strokeWidth = 5f
            )
        }

        // Same base fill as SATELLITE; the three blocks below repeat its last three rectangles
        // with the same colors and fractions, then roads and labels are added on top.
        MapLayerType.HYBRID -> {
            // Satellite imagery with roads and label overlays.
            drawRect(Color(0xFF1E3A1E))
            drawRect(
                Color(0xFF243C22),
                topLeft = Offset(w * 0.12f, h * 0.18f),
                size = Size(w * 0.42f, h * 0.44f)
            )
            drawRect(
                Color(0xFF3C4C3A),
                topLeft = Offset(w * 0.52f, h * 0.08f),
                size = Size(w * 0.38f, h * 0.46f)
            )
            drawRect(
                Color(0xFF2C3C2A),
                topLeft = Offset(w * 0.58f, h * 0.14f),
                size = Size(w * 0.22f, h * 0.24f)
            )
            // Roads sit at the same fractions as in STANDARD (0.52h, 0.56w, and 0.27h up to
            // 0.56w), drawn here in different colors and widths.
            drawLine(
                Color(0xFFFFE040),
                Offset(0f, h * 0.52f),
                Offset(w, h * 0.52f),
                strokeWidth = 6f
            )
            drawLine(
                Color(0xFFFFFFFF),
                Offset(w * 0.56f, 0f),
                Offset(w * 0.56f, h),
                strokeWidth = 5f
            )
            drawLine(
                Color(0xCCFFFFFF),
                Offset(0f, h * 0.27f),
                Offset(w * 0.56f, h * 0.27f),
                strokeWidth = 2.5f
            )
            // The first label covers 0.06w to 0.34w and 0.56h to 0.70h, just below the main
            // horizontal road at 0.52h.
            drawRoundRect(
                Color(0xE6FFFFFF),
                topLeft = Offset(w * 0.06f, h * 0.56f),
                size = Size(w * 0.28f, h * 0.14f),
                cornerRadius = CornerRadius(4f, 4f)
            )
            // The second label covers 0.6w to 0.8w and 0.18h to 0.29h, to the right of the
            // vertical road at 0.56w.
            drawRoundRect(
                Color(0xE6FFFFFF),
                topLeft = Offset(w * 0.6f, h * 0.18f),
                size = Size(w * 0.2f, h * 0.11f),
                cornerRadius = CornerRadius(4f, 4f)
            )
        }

        // Dark base with two bands centered on the roads: the horizontal band runs from 0.46h to
        // 0.58h around the road at 0.52h, and the vertical band from 0.5w to 0.62w around 0.56w.
        MapLayerType.NIGHT -> {
            drawRect(Color(0xFF0D1B2A))
            drawRect(
                Color(0xFF172535),
                topLeft = Offset(0f, h * 0.46f),
                size = Size(w, h * 0.12f)
            )
            drawRect(
                Color(0xFF172535),
                topLeft = Offset(w * 0.5f, 0f),
                size = Size(w * 0.12f, h)
            )
            // Road lines are drawn after the bands so they sit on top of them; the widths 5, 4 and
            // 2 pixels give three levels of road.
            drawLine(Color(0xFF2A5080), Offset(0f, h * 0.52f), Offset(w, h * 0.52f), strokeWidth = 5f)
            drawLine(Color(0xFF2A5080), Offset(w * 0.56f, 0f), Offset(w * 0.56f, h), strokeWidth = 4f)
            drawLine(Color(0xFF1C3A58), Offset(0f, h * 0.27f), Offset(w * 0.56f, h * 0.27f), strokeWidth = 2f)
            // The rounded block spans 0.65w to 0.95w and 0.06h to 0.28h, in the top-right area,
            // clear of the vertical road.
            drawRoundRect(
                Color(0xFF0A2030),
                topLeft = Offset(w * 0.65f, h * 0.06f),
                size = Size(w * 0.30f, h * 0.22f),
                cornerRadius = CornerRadius(5f, 5f)
            )
            // Small "city lights" dots
            drawCircle(Color(0xFF5A9ACA), radius = 4.5f, center = Offset(w * 0.30f, h * 0.30f))
            // The dots sit off the road lines and have fixed pixel radii, so they do not grow with
            // the tile.
            drawCircle(Color(0xFF5A9ACA), radius = 3.5f, center = Offset(w * 0.72f, h * 0.62f))
            drawCircle(Color(0xFF7ABADA), radius = 2.5f, center = Offset(w * 0.18f, h * 0.70f))
        }
    }
}
