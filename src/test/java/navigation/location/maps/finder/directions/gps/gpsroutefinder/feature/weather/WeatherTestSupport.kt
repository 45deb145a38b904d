/*
 * Helpers shared by the weather tests. weatherViewModel builds a WeatherViewModel around a given
 * repository, using real device-location, preferences and analytics objects. sampleForecast
 * returns a one-day, one-hour forecast whose numbers the screen tests convert and assert.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.HourlyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherCondition
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository

internal fun weatherViewModel(
    repository: WeatherRepository,
    geocoding: GeocodingRepository = object : GeocodingRepository {
        override suspend fun search(query: String, near: LatLng?): List<Place> = emptyList()
    },
) = WeatherViewModel(repository, DeviceLocationProvider(app), geocoding, UserPreferencesDataStore(app.dataStore), TravelAnalytics(app))

/** One day of fixed weather, for the screen and state tests. */
internal fun sampleForecast(place: String = "Testville, TS"): WeatherForecast {
    // All times are epoch seconds around this value; sunrise and sunset sit 21,600 s, six hours,
    // either side of it.
    val noon = 1_717_243_200L
    val hours = listOf(HourlyWeather(noon, 25.0, WeatherCondition.RAIN, true, 0.375))
    return WeatherForecast(
        placeName = place,
        current = CurrentWeather(18.0, 17.0, 60, 8.0, 90, 1013, noon - 21_600, noon + 21_600, 6.0, 10_000, WeatherCondition.CLOUDS, "Broken clouds", true),
        hourly = hours,
        daily = listOf(DailyWeather(noon, 12.0, 25.0, WeatherCondition.RAIN, "Light rain", 60, 8.0, 90, 0.375, 6.0, hours)),
    )
}
