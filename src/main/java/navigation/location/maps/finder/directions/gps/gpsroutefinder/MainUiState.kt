/*
 * Main screen state: Loading until the user preferences arrive, then Success carrying them, as
 * MainViewModel emits.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences

sealed interface MainUiState {
    data object Loading : MainUiState
    data class Success(
        val preferences: UserPreferences
    ) : MainUiState
}
