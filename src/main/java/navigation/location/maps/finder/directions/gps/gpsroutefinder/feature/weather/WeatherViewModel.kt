/*
 * Drives the weather screen by resolving a location, fetching its forecast and publishing the
 * outcome as a WeatherUiState stream. A separate CitySearchState stream carries the debounced city
 * search. The device's last known position supplies the location in load, which runs once from
 * init and can be called again to retry. A place picked from search supplies it in selectPlace,
 * which clears the search and reuses the same forecast path. Toggling units only stores a
 * preference through the repository and leaves the UI state untouched.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository

/**
 * Wait after the latest keystroke before a geocoding lookup starts; typing faster than this keeps
 * replacing the pending job.
 */
private const val SEARCH_DEBOUNCE_MS = 300L

@HiltViewModel
class WeatherViewModel @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val locationProvider: DeviceLocationProvider,
    private val geocodingRepository: GeocodingRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val analytics: TravelAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow<WeatherUiState>(WeatherUiState.Loading)
    val uiState: StateFlow<WeatherUiState> = _uiState.asStateFlow()

    private val _search = MutableStateFlow(CitySearchState())
    val search: StateFlow<CitySearchState> = _search.asStateFlow()

    /**
     * The one pending search job, kept so each new query can cancel the previous one; null until
     * the first query.
     */
    private var searchJob: Job? = null

    init { load() }

    /** Loads the forecast for the device's last known location. */
    fun load() {
        viewModelScope.launch {
            // Loading is set before the location lookup, so a retry from NoLocation or Error shows
            // progress again.
            _uiState.value = WeatherUiState.Loading
            when (val loc = locationProvider.lastKnownLocation()) {
                null -> _uiState.value = WeatherUiState.NoLocation
                else -> loadForecast(loc.latitude, loc.longitude)
            }
        }
    }

    fun onQueryChange(query: String) {
        _search.update { it.copy(query = query) }
        // A job still inside its delay is dropped here before any lookup runs for the older query.
        searchJob?.cancel()
        // Blank input such as "  " clears results at once and starts no job, so no lookup runs.
        if (query.isBlank()) { _search.update { it.copy(results = emptyList(), searching = false) }; return }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DEBOUNCE_MS)
            _search.update { it.copy(searching = true) }
            // A failed lookup shows as an empty result list, not an error state, so search never
            // leaves searching stuck at true.
            val results = runCatching { geocodingRepository.search(query) }.getOrDefault(emptyList())
            _search.update { it.copy(results = results, searching = false) }
        }
    }

    /** Selecting a searched city swaps the forecast to that city. */
    fun selectPlace(place: Place) {
        analytics.event("weather_city_searched")
        // A fresh CitySearchState empties the query and results after a pick.
        _search.value = CitySearchState()
        viewModelScope.launch {
            _uiState.value = WeatherUiState.Loading
            loadForecast(place.latitude, place.longitude)
        }
    }

    fun toggleUnits(currentlyDisplayed: UnitSystem) {
        // Example: METRIC displayed gives IMPERIAL; IMPERIAL displayed gives METRIC.
        val next = if (currentlyDisplayed == UnitSystem.METRIC) UnitPreference.IMPERIAL else UnitPreference.METRIC
        analytics.event(
            "setting_changed",
            mapOf("setting" to "units", "value" to next.name),
        )
        // Only the stored preference changes; no forecast reload is triggered from here.
        viewModelScope.launch { userPreferencesRepository.setUnitPreference(next) }
    }

    private suspend fun loadForecast(lat: Double, lon: Double) {
        // Any failure becomes an Error, with a fixed message when the exception carries none.
        _uiState.value = runCatching { weatherRepository.forecast(lat, lon) }
            .fold(
                onSuccess = { WeatherUiState.Success(it) },
                onFailure = { WeatherUiState.Error(it.message ?: "Couldn't load weather") },
            )
    }
}
