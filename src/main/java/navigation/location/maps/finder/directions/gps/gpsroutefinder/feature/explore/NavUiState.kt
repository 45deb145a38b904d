package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Route

/**
 * Trip planner, route and turn-by-turn state of the Explore map. A null [source] means the live
 * location is the origin.
 */
data class NavUiState(
    val isPlannerOpen: Boolean = false,
    val activeField: ActiveField = ActiveField.DESTINATION,
    val query: String = "",
    val results: List<Place> = emptyList(),
    val isSearching: Boolean = false,
    val error: String? = null,
    val source: Place? = null,
    val destination: Place? = null,
    val isRouting: Boolean = false,
    val route: Route? = null,
    val navigating: Boolean = false,
    val currentStepIndex: Int = 0,
)
