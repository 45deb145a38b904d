/*
 * Composable content kept as values of one object, so every read returns the same lambda instance
 * instead of a new one per recomposition. Each lambda resolves its string resource only when it is
 * composed.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather.WeatherScreen

// Shared composable lambdas used by the home screen, its navigation graph and the exit dialog.
internal object HomeScreenSlots {
    /**
     * The string resource becomes the icon's accessibility description, since the icon has no
     * visible label.
     */
    val voiceAssistantIcon: @Composable () -> Unit = {
        Icon(Icons.Default.SupportAgent, contentDescription = stringResource(R.string.fab_voice_assistant))
    }
    /**
     * The receiver and parameter match a Navigation Compose destination's content type, and the
     * back-stack entry is ignored because the weather screen takes no arguments.
     */
    val weatherDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WeatherScreen()
    }
    /**
     * The RowScope receiver matches a Material button's content slot.
     */
    val exitConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.exit_confirm))
    }
    val stayLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_stay))
    }
    /**
     * Plain no-receiver lambdas, which suit dialog title and text slots.
     */
    val exitTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.exit_title))
    }
    val exitMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.exit_message))
    }
}
