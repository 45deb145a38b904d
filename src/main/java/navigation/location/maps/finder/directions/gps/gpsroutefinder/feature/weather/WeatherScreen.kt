package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

// Colour properties for the weather UI.
// The first four use fixed colours when the light skin is in use, theme colours otherwise.
private val BgTop: Color          @Composable get() = if (LocalUseLightSkin.current) Color.White else MaterialTheme.colorScheme.background
private val BgBottom: Color       @Composable get() = if (LocalUseLightSkin.current) Color.White else MaterialTheme.colorScheme.surface
/**
 * These getters read a CompositionLocal, so they are only usable inside composition and recompose
 * when LocalUseLightSkin changes.
 */
private val CardBg: Color         @Composable get() = if (LocalUseLightSkin.current) Color(0xFFF5F1F0) else MaterialTheme.colorScheme.surfaceVariant
private val Accent: Color         @Composable get() = if (LocalUseLightSkin.current) Color(0xFF6184F8) else MaterialTheme.colorScheme.primary
/**
 * The colours from here down always follow the theme and ignore the light skin, so text and the
 * track adapt to dark and light schemes while the backgrounds above stay fixed.
 */
private val Track: Color          @Composable get() = MaterialTheme.colorScheme.outlineVariant
/**
 * Internal rather than private, so other files in this module can reuse the primary text colour.
 */
internal val TextPrimary: Color   @Composable get() = MaterialTheme.colorScheme.onSurface
private val TextSecondary: Color  @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant
