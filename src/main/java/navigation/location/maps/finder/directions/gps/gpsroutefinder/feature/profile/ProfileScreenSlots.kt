/*
 * Holds top-level composable lambdas, each drawing one localized string or one Material icon, and
 * nothing else. Because they are top-level vals, each lambda is built once and the same instance
 * is handed to every slot. Those with a RowScope receiver fit Material3 button content slots,
 * while the plain ones fit receiver-less slots such as dialog titles, texts or icons. Strings are
 * resolved through stringResource during composition, so they follow the current configuration's
 * locale.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

// Slot lambdas that ProfileScreen passes to its buttons, rows and dialogs

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val aboutDismissText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.about_dismiss))
}

/**
 * A null contentDescription leaves the icon unannounced by accessibility services, and the primary
 * tint tracks the active color scheme.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val exploreIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Explore,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val appNameText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_name), fontWeight = FontWeight.Bold)
}

/**
 * Plain-colored counterpart of settingsClearErrorText, using the same string resource.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val settingsClearText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.settings_clear))
}

/**
 * Draws the same action_cancel text as confirmCancelText, so the two are interchangeable in
 * output.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val profileCancelText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_cancel))
}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val settingsClearTitleText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.settings_clear_title))
}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val settingsClearMessageText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.settings_clear_message))
}

/**
 * Draws nothing, for a slot that requires a lambda but should stay visually empty.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val emptyContent: @Composable () -> Unit = {}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val confirmCancelText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_cancel))
}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val languageIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Language,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val chooseLanguageText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.settings_choose_language))
}

/**
 * The Box has no modifier, so it wraps the 30dp icon; onPrimary is the theme color meant for
 * content on a primary background.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val exploreBoxIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Filled.Explore,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

/**
 * Same text as settingsClearText, but tinted with the scheme's error color.
 */
@Suppress("NAME_SHADOWING", "detekt:EmptyFunctionBlock")
val settingsClearErrorText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_clear),
        color = MaterialTheme.colorScheme.error,
    )
}
