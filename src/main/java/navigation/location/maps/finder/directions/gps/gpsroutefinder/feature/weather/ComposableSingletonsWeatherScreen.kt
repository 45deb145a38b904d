package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

/**
 * Composable lambdas shared by WeatherScreen: the back icon and the retry button label.
 */
internal val weatherBackIcon =
    @Composable {
        // Built once at file level so WeatherScreen reuses the same lambda instead of allocating
        // one per recomposition.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back),
            tint = TextPrimary,
        )
    }

/**
 * Declared with a RowScope receiver so it can be passed straight as a Button content slot.
 */
internal val weatherRetryLabel: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.weather_retry))
    }
