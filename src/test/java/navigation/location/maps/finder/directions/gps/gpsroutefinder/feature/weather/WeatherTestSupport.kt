package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** Grants location and gives the device a last known position. */
internal fun placeDeviceAt(latitude: Double, longitude: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    })
}

internal fun weatherViewModel(
    repository: WeatherRepository,
    geocoding: GeocodingRepository = object : GeocodingRepository {
        override suspend fun search(query: String, near: LatLng?): List<Place> = emptyList()
    },
) = WeatherViewModel(repository, DeviceLocationProvider(app), geocoding, UserPreferencesDataStore(app.dataStore), TravelAnalytics(app))

/** Runs the main looper (and its delays) until [read] gives a value. */
internal fun <T : Any> awaitMain(timeoutMs: Long = 15_000, read: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        read()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}

/** One day of fixed weather, for the screen and state tests. */
internal fun sampleForecast(place: String = "Testville, TS"): WeatherForecast {
    val noon = 1_717_243_200L
    val hours = listOf(HourlyWeather(noon, 25.0, WeatherCondition.RAIN, true, 0.375))
    return WeatherForecast(
        placeName = place,
        current = CurrentWeather(18.0, 17.0, 60, 8.0, 90, 1013, noon - 21_600, noon + 21_600, 6.0, 10_000, WeatherCondition.CLOUDS, "Broken clouds", true),
        hourly = hours,
        daily = listOf(DailyWeather(noon, 12.0, 25.0, WeatherCondition.RAIN, "Light rain", 60, 8.0, 90, 0.375, 6.0, hours)),
    )
}
