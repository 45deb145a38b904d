/*
 * Holds the explore screen's planner, routing and turn-by-turn state in one NavUiState flow that
 * each action rewrites through copy. Planner actions such as focusing, typing and selecting lead
 * to afterSelection, which closes the planner and calls requestRoute once a destination exists.
 * Routes start from the chosen source or, if none is chosen, from the last position given to
 * updateUserLocation. Search and routing each run in a single cancellable job, so a newer call
 * replaces an older one. While navigating, a location update can advance currentStepIndex when the
 * next step is within 40 m.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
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
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

/**
 * Delay in milliseconds before a search runs; each keystroke cancels the pending search, so only a
 * pause this long triggers a lookup.
 */
private const val SEARCH_DEBOUNCE_MS = 300L
/**
 * Radius in metres within which the next route step counts as reached; used by advanceStepIfNear.
 */
private const val STEP_ADVANCE_METERS = 40.0

/**
 * Manages the map planner, route planning and navigation state. Source is optional
 * (defaults to live location); destination is required to fetch a route.
 */
@HiltViewModel
class ExploreViewModel @Inject constructor(
    connectivityObserver: ConnectivityObserver,
    offlineMapRepository: OfflineMapRepository,
    private val geocodingRepository: GeocodingRepository,
    private val routingRepository: RoutingRepository,
    private val directionsRequestHolder: DirectionsRequestHolder,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val analytics: TravelAnalytics,
) : ViewModel() {

    /**
     * Holds the current route fetch; requestRoute and clearRoute cancel it before doing anything
     * else.
     */
    private var routeJob: Job? = null
    /**
     * Holds the pending or running place search; each query change replaces it.
     */
    private var searchJob: Job? = null
    /**
     * Last known device position, null until updateUserLocation is first called; while it is null
     * and no source is set, requestRoute only posts a waiting message.
     */
    private var userLocation: LatLng? = null

    /** Current connectivity. */
    val isOnline: StateFlow<Boolean> = connectivityObserver.isOnline()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), connectivityObserver.currentlyOnline())

    /**
     * Starts as an empty list and follows the repository while observed, stopping 5 s after the
     * last collector leaves.
     */
    val downloadedRegions: StateFlow<List<DownloadedRegion>> = offlineMapRepository.downloadedRegions
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Single state for the whole screen; writes go through update, except in clearRoute, which
     * replaces it with a fresh NavUiState.
     */
    private val _nav = MutableStateFlow(NavUiState())
    val nav: StateFlow<NavUiState> = _nav.asStateFlow()

    init {
        // Pick up a destination handed over from elsewhere in the app.
        viewModelScope.launch {
            directionsRequestHolder.request.collect { request ->
                if (request != null) {
                    // Only the destination is replaced; any chosen source is kept, so the route
                    // starts from it or from the live location.
                    val dest = Place(request.name, request.latitude, request.longitude)
                    _nav.update {
                        it.copy(isPlannerOpen = false, results = emptyList(),
                            destination = dest, navigating = false, error = null)
                    }
                    // requestRoute reads _nav.value, so the destination must be written before
                    // this call.
                    requestRoute()
                    // Mark it handled so it isn't applied again.
                    directionsRequestHolder.consume()
                }
            }
        }
    }

    // ---- Planner ------------------------------------------------------------

    fun openPlanner() {
        // Opening always targets the destination field and pre-fills the query with the current
        // destination name, or an empty string if there is none.
        _nav.update {
            it.copy(isPlannerOpen = true, activeField = ActiveField.DESTINATION,
                query = it.destination?.name.orEmpty(), results = emptyList(), error = null)
        }
    }

    fun closePlanner() {
        _nav.update { it.copy(isPlannerOpen = false, results = emptyList()) }
    }

    fun focusField(field: ActiveField) {
        _nav.update {
            // Pre-fills the query with the chosen field's place name so the user can edit it
            // instead of retyping it.
            val existing = if (field == ActiveField.SOURCE) it.source else it.destination
            it.copy(activeField = field, query = existing?.name.orEmpty(), results = emptyList())
        }
    }

    fun onQueryChange(query: String) {
        _nav.update { it.copy(query = query) }
        // Cancelling first means only the latest query can publish results, so a slower older
        // search cannot overwrite newer ones.
        searchJob?.cancel()
        // Blank input clears the results at once and starts no job.
        if (query.isBlank()) {
            _nav.update { it.copy(results = emptyList(), isSearching = false) }
            return
        }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DEBOUNCE_MS) // debounce keystrokes
            // isSearching is set only after the debounce, so fast typing shows no searching state.
            _nav.update { it.copy(isSearching = true, error = null) }
            try {
                val results = geocodingRepository.search(query, userLocation)
                _nav.update { it.copy(results = results, isSearching = false) }
            } catch (t: Throwable) {
                // Rethrowing cancellation keeps a superseded search from showing as an error; any
                // other failure ends searching and shows its message.
                if (t is CancellationException) throw t
                _nav.update { it.copy(isSearching = false, error = t.message ?: "Search failed") }
            }
        }
    }

    fun useCurrentLocationAsSource() {
        // A null source means the route starts from userLocation.
        _nav.update { it.copy(source = null, query = "", results = emptyList()) }
        afterSelection()
    }

    fun selectPlace(place: Place) {
        _nav.update {
            // The place fills whichever field is active; any value other than SOURCE sets the
            // destination.
            if (it.activeField == ActiveField.SOURCE) {
                it.copy(source = place, query = "", results = emptyList())
            } else {
                it.copy(destination = place, query = "", results = emptyList())
            }
        }
        afterSelection()
    }

    /** After a field is chosen: jump to the destination field, or plan once it's set. */
    private fun afterSelection() {
        // Reads the state after the caller's update, so the place just selected is visible here.
        val state = _nav.value
        if (state.destination == null) {
            // With no destination yet, focus moves to that field and the planner stays open.
            focusField(ActiveField.DESTINATION)
        } else {
            _nav.update { it.copy(isPlannerOpen = false, results = emptyList()) }
            // With neither a source nor a known location, routing waits; a later
            // updateUserLocation starts it.
            if (state.source != null || userLocation != null) requestRoute()
        }
    }

    // ---- Map + routing ------------------------------------------------------

    /** Routes to a pin dropped on the map. */
    fun setDestinationFromMap(point: LatLng) {
        // Example: a pin at 51.50735, -0.12776 is named "Pin (51.5074, -0.1278)"; format uses the
        // default locale, so the decimal separator can differ.
        val pin = Place("Pin (%.4f, %.4f)".format(point.latitude, point.longitude),
            point.latitude, point.longitude)
        _nav.update {
            it.copy(isPlannerOpen = false, results = emptyList(), destination = pin, error = null)
        }
        requestRoute()
    }

    private fun requestRoute() {
        val state = _nav.value
        // Without a destination there is nothing to route, and the call returns quietly.
        val destination = state.destination ?: return
        // An explicit source takes precedence over the live location.
        val origin = state.source?.latLng ?: userLocation
        if (origin == null) {
            // The destination stays set, so the next location update retries the route.
            _nav.update { it.copy(error = "Waiting for your location…") }
            return
        }
        // Cancelling the old job keeps an earlier, slower reply from replacing the newer route.
        routeJob?.cancel()
        routeJob = viewModelScope.launch {
            // Clearing the old route and navigating stops an old route from being followed while
            // the new one loads.
            _nav.update { it.copy(isRouting = true, route = null, error = null, navigating = false) }
            try {
                val route = routingRepository.route(origin, destination.latLng)
                // The event is logged only after a successful fetch.
                analytics.event("route_requested")
                _nav.update { it.copy(route = route, isRouting = false) }
            } catch (t: Throwable) {
                // Cancellation is rethrown for the same reason as in search; other failures clear
                // isRouting and show the message.
                if (t is CancellationException) throw t
                _nav.update { it.copy(error = t.message ?: "Routing failed", isRouting = false) }
            }
        }
    }

    // ---- Navigation ---------------------------------------------------------

    /** Flip between the light and dark theme. */
    fun toggleTheme(currentlyDark: Boolean) {
        // The caller passes the effective dark state, so a toggle always stores an explicit LIGHT
        // or DARK.
        val next = if (currentlyDark) ThemeMode.LIGHT else ThemeMode.DARK
        analytics.event("setting_changed", mapOf("setting" to "theme", "value" to next.name))
        // The event is logged before the preference write, which runs in viewModelScope.
        viewModelScope.launch { userPreferencesRepository.setThemeMode(next) }
    }

    fun startNavigation() {
        // Without a route the call does nothing.
        if (_nav.value.route != null) {
            analytics.event("navigation_started")
            // Navigation always restarts at the first step.
            _nav.update { it.copy(navigating = true, currentStepIndex = 0) }
        }
    }

    /**
     * The route and step index stay in state, so navigation can be started again.
     */
    fun stopNavigation() = _nav.update { it.copy(navigating = false) }

    fun clearRoute() {
        routeJob?.cancel()
        // A fresh NavUiState drops the destination, source, route, error and planner state at
        // once.
        _nav.value = NavUiState()
    }

    fun updateUserLocation(location: LatLng) {
        // Stored before the checks below so requestRoute can use it as the origin.
        userLocation = location
        val state = _nav.value
        // Re-anchor a planned-but-unsourced route as the live location arrives.
        if (state.destination != null && state.source == null && state.route == null && !state.isRouting) {
            // The route == null and !isRouting checks keep each location fix from restarting a
            // fetch that has already finished or is still running; after a failed fetch both hold,
            // so the next fix retries.
            requestRoute()
        }
        // Uses the state read above, before any new route request takes effect.
        if (state.navigating) advanceStepIfNear(location, state)
    }

    private fun advanceStepIfNear(location: LatLng, state: NavUiState) {
        val route = state.route ?: return
        // Only the next step is checked, so the index moves by at most one per location update.
        val nextIndex = state.currentStepIndex + 1
        // On the last step there is nothing left to advance to.
        if (nextIndex >= route.steps.size) return
        // Example: if the next step is 25 m away, 25 < 40 and the index moves on; at 40 m or more
        // it stays.
        if (distanceMeters(location, route.steps[nextIndex].location) < STEP_ADVANCE_METERS) {
            _nav.update { it.copy(currentStepIndex = nextIndex) }
        }
    }

    /** Great-circle distance in meters (haversine). */
    private fun distanceMeters(a: LatLng, b: LatLng): Double {
        // Mean Earth radius in metres.
        val r = 6371000.0
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        // h is the haversine of the central angle between the two points.
        val h = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLng / 2).pow(2)
        // minOf clamps rounding error that could push sqrt(h) just above 1 and make asin return
        // NaN. Example: points 0.001° of latitude apart give about 111 m.
        return 2 * r * asin(minOf(1.0, sqrt(h)))
    }
}
