package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

@Composable
fun WeatherScreen(
    modifier: Modifier = Modifier,
    model: WeatherViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading both flows while the screen is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val search by model.search.collectAsStateWithLifecycle()

    // Day index whose detail page is shown, or null for the regular forecast body.
    var selectedIndex by rememberSaveable { mutableStateOf<Int?>(null) }

    val success = state as? WeatherUiState.Success
    // Out-of-range or stale indices resolve to null via getOrNull, so a forecast reload with fewer
    // days (or a non-Success state) falls back to the regular body instead of crashing.
    val selectedDay = selectedIndex?.let { success?.forecast?.daily?.getOrNull(it) }

    // Day detail replaces the whole screen, without header or search.
    if (selectedDay != null) {
        // Registered only while the detail is shown, so system back first closes the detail;
        // otherwise back goes to whatever handler sits beneath.
        BackHandler { selectedIndex = null }
        WeatherDayDetail(
            day = selectedDay,
            placeName = success?.forecast?.placeName.orEmpty(),
            modifier = modifier,
            onClose = { selectedIndex = null },
        )
        // Early return keeps the header, search and scrolling column out of composition while the
        // detail page is visible.
        return
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(bgTop, bgBottom),
                )
            )
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Read inside the column so the toggle passes the current system; the view model decides
        // the next one from it.
        val unitSystem = LocalUnitSystem.current

        // Always-visible header with the city search.
        WeatherHeader(
            placeName = success?.forecast?.placeName,
            search = search,
            onQueryChange = model::onQueryChange,
            onSelectPlace = model::selectPlace,
            unitSystem = unitSystem,
            onToggleUnits = { model.toggleUnitSystem(unitSystem) },
        )

        Spacer(Modifier.height(16.dp))

        // Header and search stay usable in every state, so the user can pick a city even after
        // NoLocation or Error.
        when (val s = state) {
            WeatherUiState.Loading -> CenteredProgress()
            WeatherUiState.NoLocation -> Message(stringResource(R.string.weather_no_location), onRetry = { model.load() })
            is WeatherUiState.Error -> Message(s.message, onRetry = { model.load() })
            is WeatherUiState.Success -> WeatherBody(s.forecast, onDaySelected = { index -> selectedIndex = index })
        }

        // Bottom spacing.
        Spacer(Modifier.height(96.dp))
    }
}
