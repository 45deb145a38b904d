/*
 * Drives WeatherViewModel through its non-success states with FailingOnce as the repository. The
 * first test has no device location and the second a failed fetch; in each case a later load
 * recovers. A third test checks that toggleUnits stores the unit opposite the one passed in,
 * reading the preferences DataStore back until it matches.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherStatesTest {
    /**
     * Throws on its first call and returns sampleForecast after that; setting calls above zero
     * skips the failure.
     */
    private class FailingOnce : WeatherRepository {
        var calls = 0
        override suspend fun forecast(latitude: Double, longitude: Double): WeatherForecast =
            if (calls++ == 0) throw IOException("Weather HTTP 503") else sampleForecast()
    }

    @Test
    fun withoutLocationPermissionTheScreenAsksForLocationThenRetryLoads() {
        val model = weatherViewModel(FailingOnce().apply { calls = 1 })
        // No location is placed here, so once Loading passes the state must be NoLocation; calls
        // starts at 1, so a fetch would not fail either.
        assertEquals(WeatherUiState.NoLocation, awaitMain { model.uiState.value.takeIf { it != WeatherUiState.Loading } })

        placeDeviceAt(48.85, 2.35)
        // load is retried once a location is placed, and awaitMain waits for Success.
        model.load()
        awaitMain { model.uiState.value as? WeatherUiState.Success }
    }

    @Test
    fun aFailedFetchShowsItsMessageAndRetryRecovers() {
        placeDeviceAt(48.85, 2.35)
        val model = weatherViewModel(FailingOnce())
        // The exception's message becomes the Error's text unchanged.
        assertEquals(WeatherUiState.Error("Weather HTTP 503"), awaitMain { model.uiState.value as? WeatherUiState.Error })

        model.load()
        assertEquals("Testville, TS", awaitMain { model.uiState.value as? WeatherUiState.Success }.forecast.placeName)
    }

    @Test
    fun toggleSavesTheOtherUnitAsPreference() {
        val model = weatherViewModel(FailingOnce())
        val prefs = UserPreferencesDataStore(app.dataStore)
        // Passing the unit now in use stores the other one: METRIC in gives IMPERIAL saved, and
        // the next call goes back.
        model.toggleUnits(UnitSystem.METRIC)
        awaitMain { runBlocking { prefs.getUserPreferences().first() }.takeIf { it.unitPreference == UnitPreference.IMPERIAL } }
        model.toggleUnits(UnitSystem.IMPERIAL)
        awaitMain { runBlocking { prefs.getUserPreferences().first() }.takeIf { it.unitPreference == UnitPreference.METRIC } }
    }
}
