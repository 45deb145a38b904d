/*
 * Runs WeatherViewModel over the real OpenWeatherMapRepository, with OkHttp and the app's Json
 * settings, against responses served by LocalServerRule. One test places the device in Berlin and
 * checks the shape of the parsed forecast. The other starts without a location, searches cities
 * through a prefix-matching geocoder and loads the chosen one.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import kotlinx.coroutines.Dispatchers
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather.OpenWeatherMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The view model with the real OpenWeatherMap repository, against the local server. */
@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {
    @get:Rule val server = LocalServerRule()

    private val repository =
        OpenWeatherMapRepository(NetworkModule.provideOkHttpClient(), SerializationModule.provideJson(), Dispatchers.IO)

    @Test
    fun openingLoadsTheForecastForTheDevicePlace() {
        placeDeviceAt(52.52, 13.405)
        val forecast = weatherViewModel(repository).let { model ->
            awaitMain { (model.uiState.value as? WeatherUiState.Success)?.forecast }
        }
        assertEquals("Berlin, DE", forecast.placeName)
        assertEquals(8, forecast.hourly.size) // the next 24 hours in 3-hour slots
        // Grouping by local date can spread five days of slots over six dates, so either count is
        // accepted.
        assertTrue(forecast.daily.size in 5..6) // the 5-day forecast, by local date
        assertNotNull(forecast.current.uvIndex)
        // Sunrise stays in epoch seconds, as the screen reads it: within two days of now.
        assertTrue(kotlin.math.abs(forecast.current.sunriseEpoch - System.currentTimeMillis() / 1000) < 172_800)
    }

    @Test
    fun aSearchedCityReplacesTheForecast() {
        val places = listOf(Place("Munich", 48.1351, 11.582), Place("Berlin", 52.52, 13.405))
        val geocoding = object : GeocodingRepository {
            // Case-insensitive prefix match: "Mun" keeps Munich and drops Berlin.
            override suspend fun search(query: String, near: LatLng?) = places.filter { it.name.startsWith(query, ignoreCase = true) }
        }
        val model = weatherViewModel(repository, geocoding)
        // No device location is placed, so the model settles on NoLocation before the search
        // starts.
        awaitMain { model.uiState.value.takeIf { it == WeatherUiState.NoLocation } }

        model.onQueryChange("Mu")
        // Both queries match only Munich, so the single result does not depend on which query
        // answered.
        model.onQueryChange("Mun")
        val results = awaitMain { model.search.value.results.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Munich"), results.map { it.name })

        model.selectPlace(results.single())
        // Selecting a place resets the search to its default state at once, before the forecast
        // arrives.
        assertEquals(CitySearchState(), model.search.value)
        assertEquals("Munich, DE", awaitMain { (model.uiState.value as? WeatherUiState.Success)?.forecast }.placeName)
    }
}
