package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast

/** Loads the forecast for a point; failures are thrown. */
interface WeatherRepository {
    suspend fun forecast(latitude: Double, longitude: Double): WeatherForecast
}
