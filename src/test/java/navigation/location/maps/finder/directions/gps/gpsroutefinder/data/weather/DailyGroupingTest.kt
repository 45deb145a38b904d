/*
 * Checks OpenWeatherMapRepository.aggregateDaily, which folds three-hour forecast slots into one
 * entry per local date. The repository is built on a plain OkHttpClient and Json because only the
 * folding runs. The default time zone is set to UTC before each test and restored afterwards, so
 * the dates do not depend on the host's zone.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class DailyGroupingTest {
    private val savedZone = TimeZone.getDefault()

    @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After fun restore() = TimeZone.setDefault(savedZone)

    /**
     * Builds one slot. temp is the midpoint, feelsLike is the minimum, humidity varies with dt,
     * and the description is the lower-cased main plus " sky".
     */
    private fun slot(dt: Long, min: Double, max: Double, pop: Double, main: String = "Clouds") = ForecastItem(
        dt = dt,
        main = OwmMain(temp = (min + max) / 2, feelsLike = min, tempMin = min, tempMax = max, humidity = (dt % 100).toInt(), pressure = 1013),
        weather = listOf(OwmWeather(main, "${main.lowercase()} sky", "04d")),
        wind = OwmWind(3.0, 90),
        pop = pop,
    )

    @Test
    fun threeHourSlotsBecomeOneDayPerLocalDateWithNoonAsRepresentative() {
        val day1 = 1_717_200_000L // 2024-06-01 00:00 UTC
        val day2 = day1 + 86_400
        val slots = listOf(
            slot(day1 + 9 * 3600, 14.0, 16.0, 0.1),
            slot(day1 + 12 * 3600, 18.0, 21.0, 0.4, main = "Rain"),
            slot(day1 + 15 * 3600, 17.0, 19.0, 0.2),
            slot(day2, 10.0, 11.0, 0.0, main = "Clear"),
            slot(day2 + 21 * 3600, 12.0, 13.0, 0.7),
        )
        val repo = OpenWeatherMapRepository(OkHttpClient(), Json, Dispatchers.Unconfined)

        // UV values are matched to days in order. The list has one value for two days, so the
        // second day gets null.
        val days = repo.aggregateDaily(slots, listOf(6.0))

        assertEquals(2, days.size)
        // Day one keeps its three slots at 09, 12 and 15 h. Day two keeps 00 and 21 h.
        assertEquals(listOf(3, 2), days.map { it.hours.size })
        assertEquals(day1 + 12 * 3600, days[0].epochSeconds)
        // The noon slot represents day one, so its "Rain" main gives the capitalised "Rain sky".
        assertEquals("Rain sky", days[0].description)
        // minC is the lowest tempMin of the day's slots (14), maxC the highest tempMax (21), and
        // the precipitation chance the highest pop (0.4).
        assertEquals(14.0, days[0].minC, 0.0)
        assertEquals(21.0, days[0].maxC, 0.0)
        assertEquals(0.4, days[0].maxPrecipProbability, 0.0)
        assertEquals(day2 + 21 * 3600, days[1].epochSeconds) // 21:00 is nearer noon than 00:00
        assertEquals(0.7, days[1].maxPrecipProbability, 0.0)
        assertEquals(listOf(6.0, null), days.map { it.uvIndex })
    }
}
