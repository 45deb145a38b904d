/*
 * Backs the discover screen with two independent StateFlows: one for the map, POIs and selection,
 * and one for place search. Choosing a category, choosing a searched place or retrying all go
 * through loadNearby. That method queries POIs around the stored location and writes either the
 * results or an error message. Typing runs a delayed geocode biased toward that same location.
 * Each new load or search cancels the previous job of its kind.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository

/**
 * Log tag for the load success and failure messages in loadNearby.
 */
private const val TAG = "Discover"

/** Search radius for nearby POIs. */
private const val RADIUS_METERS = 30_000

/**
 * Quiet period before a query is geocoded. A keystroke within this window cancels the pending job,
 * so typing quickly sends only the last query.
 */
private const val SEARCH_DEBOUNCE_MS = 300L

/**
 * The connectivity observer and offline repository are only used to build flows at construction
 * time, so they are not kept as properties.
 */
@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val poiRepository: PoiRepository,
    private val locationProvider: DeviceLocationProvider,
    private val geocodingRepository: GeocodingRepository,
    private val directionsRequestHolder: DirectionsRequestHolder,
    private val analytics: TravelAnalytics,
    connectivityObserver: ConnectivityObserver,
    offlineMapRepository: OfflineMapRepository,
) : ViewModel() {

    /**
     * Single mutable source for the screen; the public flow below is read-only.
     */
    private val _uiState = MutableStateFlow(DiscoverUiState())
    val uiState: StateFlow<DiscoverUiState> = _uiState.asStateFlow()

    /** Live connectivity, seeded with the synchronous current value. */
    val isOnline: StateFlow<Boolean> = connectivityObserver.isOnline()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            connectivityObserver.currentlyOnline(),
        )

    /** Regions downloaded for offline use. */
    val downloadedRegions: StateFlow<List<DownloadedRegion>> = offlineMapRepository
        .downloadedRegions
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Kept apart from uiState, so resetting the search never touches the map, category or results.
     */
    private val _search = MutableStateFlow(PlaceSearchState())
    val search: StateFlow<PlaceSearchState> = _search.asStateFlow()

    /**
     * Held so that each new request can cancel the one still running.
     */
    private var loadJob: Job? = null
    private var searchJob: Job? = null

    /**
     * The location may be null here; loads then fail with a message until a place is searched or
     * retry finds a fix.
     */
    init {
        // Centre on the user if we already have a fix.
        _uiState.update { it.copy(location = locationProvider.lastKnownLocation()) }
    }

    fun selectCategory(category: PoiCategory) {
        analytics.event("poi_category_selected", mapOf("category" to category.name))
        // The old selection belongs to the previous category's results, so it is dropped before
        // reloading.
        _uiState.update { it.copy(category = category, selectedPoi = null) }
        loadNearby(category)
    }

    fun selectPoi(poi: PointOfInterest) {
        analytics.event("discover_place_selected", mapOf("category" to poi.category.name))
        _uiState.update { it.copy(selectedPoi = poi) }
    }

    /**
     * Closes the POI detail while keeping the current results and category.
     */
    fun clearSelection() = _uiState.update { it.copy(selectedPoi = null) }

    /** Pre-fill the directions planner with this place as the destination. */
    fun requestDirections(poi: PointOfInterest) {
        analytics.event("discover_directions")
        // Passes the place's name and coordinates on as the directions destination.
        directionsRequestHolder.request(poi.name, poi.latitude, poi.longitude)
    }

    // ── Place search ─────────────────────────────────────────────────────────

    /**
     * Geocode as the user types (debounced), biased toward the current
     * location.
     */
    fun onQueryChange(query: String) {
        _search.update { it.copy(query = query) }
        // A blank query cancels any pending search and empties the results immediately, without
        // waiting for the delay.
        searchJob?.cancel()
        if (query.isBlank()) {
            _search.update { it.copy(results = emptyList(), searching = false) }
            return
        }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DEBOUNCE_MS)
            _search.update { it.copy(searching = true) }
            // The bias is read after the delay, so it is the location current at search time.
            val bias = _uiState.value.location
            // Any geocoding failure yields an empty result list rather than an error.
            val results = runCatching { geocodingRepository.search(query, bias) }
                .getOrDefault(emptyList())
            _search.update { it.copy(searching = false, results = results) }
        }
    }

    /** Move the map + POI set to a searched place, keeping the category. */
    fun selectSearchPlace(place: Place) {
        // Replacing the whole search state clears the query, the results and the searching flag
        // together.
        _search.value = PlaceSearchState()
        _uiState.update { it.copy(location = place.latLng, selectedPoi = null) }
        // Reloads only if a category was already picked; otherwise it just moves the centre.
        _uiState.value.category?.let { loadNearby(it) }
    }

    fun retry() {
        // Falls back to a fresh last-known fix when no location is stored; without a category
        // there is nothing to retry.
        val location = _uiState.value.location ?: locationProvider.lastKnownLocation()
        val category = _uiState.value.category ?: return
        if (location != null) {
            _uiState.update { it.copy(location = location) }
            loadNearby(category)
        }
    }

    private fun loadNearby(category: PoiCategory) {
        val center = _uiState.value.location
        // With no centre, no job is launched and any running load is left alone.
        if (center == null) {
            _uiState.update { it.copy(error = "Location unavailable — search a place above") }
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val results = poiRepository.nearby(
                    center.latitude, center.longitude, category, radiusMeters = RADIUS_METERS,
                )
                Log.d(TAG, "loaded ${results.size} $category POIs")
                // The message depends on connectivity at the moment the results arrive. The "30
                // km" text matches RADIUS_METERS (30_000 m).
                val emptyMessage = if (isOnline.value) {
                    "No places found within 30 km"
                } else {
                    "No offline results nearby. Make sure this area's map is " +
                        "downloaded (Explore → Offline maps)."
                }
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        results = results,
                        error = if (results.isEmpty()) emptyMessage else null,
                    )
                }
            } catch (e: CancellationException) {
                // A newer load replaced this one; it owns the state now.
                throw e
            } catch (t: Throwable) {
                // Other failures end loading and show the exception's message, or a generic one
                // when it has none.
                Log.e(TAG, "POI load failed: ${t.message}", t)
                _uiState.update {
                    it.copy(isLoading = false, error = t.message ?: "Couldn't load places")
                }
            }
        }
    }
}
