/*
 * The states are subtypes of one sealed interface, so a `when` over them needs no else branch.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast

/** UI state of the weather screen. */
sealed interface WeatherUiState {
    /**
     * Data objects carry no payload; every reference is equal and prints by its name.
     */
    data object Loading : WeatherUiState

    data class Success(val forecast: WeatherForecast) : WeatherUiState

    data object NoLocation : WeatherUiState

    data class Error(val message: String) : WeatherUiState
}
