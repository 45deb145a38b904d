package navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80,
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40,
)

/**
 * True when screens should draw the fixed light skin (white surfaces, blue accent) instead of
 * [MaterialTheme.colorScheme]. [AI_OFFLINE_RCS_MAPSTheme] provides it; without a provider it is
 * false, so screens follow the colour scheme.
 */
val LocalUseLightSkin: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * The app theme. [themeMode] picks light or dark (SYSTEM follows the device); [dynamicColor]
 * takes the colour scheme from the wallpaper on Android 12 and above and is ignored below.
 * The light skin is used for the light theme unless dynamic colour is in effect.
 */
@Composable
fun AI_OFFLINE_RCS_MAPSTheme(
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    // LIGHT and DARK override the device; only SYSTEM reads the device setting.
    val darkTheme = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    // Dynamic colour needs API 31 (S). Below it the flag is ignored and the fixed schemes are
    // used.
    val useDynamicColor = dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val colorScheme = when {
        useDynamicColor -> {
            // The context is read only in this branch, because only the dynamic schemes are built
            // from it.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // The skin is off in the dark theme and whenever dynamic colour applies, so it never covers
    // wallpaper colours. Only the fixed light scheme gets it.
    CompositionLocalProvider(LocalUseLightSkin provides (!darkTheme && !useDynamicColor)) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content,
        )
    }
}
