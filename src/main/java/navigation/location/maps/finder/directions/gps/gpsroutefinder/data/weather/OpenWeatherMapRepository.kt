/*
 * Builds a weather forecast for a coordinate from JSON HTTP calls on the injected IO dispatcher:
 * current conditions and 3-hourly slots from OpenWeatherMap, plus optional UV data from
 * Open-Meteo. forecast maps the current response to CurrentWeather, the first slots to hourly
 * entries, and all slots through aggregateDaily into per-day summaries. Every request goes through
 * fetch, which runs synchronously on the OkHttpClient, raises IOException on a non-success status
 * and decodes with the injected Json.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.HourlyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherCondition
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class OpenWeatherMapRepository @Inject constructor(
    private val client: OkHttpClient,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : WeatherRepository {

    private val apiKey: String = "YOUR_OPENWEATHER_API_KEY"

    /**
     * The blocking calls run inside withContext, so callers may suspend from any thread; errors
     * from the two required fetches reach the caller, while a UV error only leaves uv null.
     */
    override suspend fun forecast(latitude: Double, longitude: Double): WeatherForecast =
        withContext(ioDispatcher) {
            if (apiKey.isBlank()) {
                throw IOException("Missing OpenWeatherMap key — add OPENWEATHER_API_KEY to local.properties")
            }

            // The requests run one after the other, so if the current-weather call fails, the
            // forecast call is never made.
            val current = fetch<CurrentResponse>(
                "https://api.openweathermap.org/data/2.5/weather" +
                    "?lat=$latitude&lon=$longitude&units=metric&appid=$apiKey",
            )
            val forecast = fetch<ForecastResponse>(
                "https://api.openweathermap.org/data/2.5/forecast" +
                    "?lat=$latitude&lon=$longitude&units=metric&appid=$apiKey",
            )

            // UV index is best-effort from Open-Meteo; `runCatching` so a UV failure never
            // fails the whole forecast.
            val uv = runCatching { fetchUv(latitude, longitude) }.getOrNull()

            // Only the first weather entry is read; without one, isDay falls back to true and the
            // description is left blank.
            val condition = current.weather.firstOrNull()
            val currentWeather = CurrentWeather(
                temperatureC = current.main.temp,
                feelsLikeC = current.main.feelsLike,
                humidityPercent = current.main.humidity,
                windSpeedMs = current.wind.speed,
                windDegrees = current.wind.deg,
                pressureHpa = current.main.pressure,
                uvIndex = uv?.current?.uvIndex,
                visibilityMeters = current.visibility,
                sunriseEpoch = current.sys.sunrise,
                sunsetEpoch = current.sys.sunset,
                condition = WeatherCondition.fromOwm(condition?.main ?: ""),
                description = condition?.description?.replaceFirstChar { it.uppercase() } ?: "",
                isDay = condition?.icon?.endsWith("d") ?: true,
            )

            // For example, "Paris" and "FR" give "Paris, FR"; a blank part is dropped, and if both
            // parts are blank the fallback label is used.
            val locationName = listOfNotNull(
                current.name.takeIf { it.isNotBlank() },
                current.sys.country.takeIf { it.isNotBlank() },
            ).joinToString(", ").ifBlank { "Current location" }

            // Eight 3-hour slots span about the next 24 hours, while daily gets the full list;
            // with no UV data, orEmpty makes each day's uvIndex null.
            WeatherForecast(
                placeName = locationName,
                current = currentWeather,
                hourly = forecast.list.take(8).map { it.toHourly() },
                daily = aggregateDaily(forecast.list, uv?.daily?.uvIndexMax.orEmpty()),
            )
        }

    /**
     * isDay is true when the first entry's icon ends in "d" and defaults to true without one.
     */
    private fun ForecastItem.toHourly() = HourlyWeather(
        epochSeconds = dt,
        temperatureC = main.temp,
        condition = WeatherCondition.fromOwm(weather.firstOrNull()?.main ?: ""),
        isDay = weather.firstOrNull()?.icon?.endsWith("d") ?: true,
        precipProbability = pop,
    )

    /**
     * Rolls the 3-hourly forecast slots up into one [DailyWeather] per calendar day (in the
     * device's default timezone), at most seven days. Daily UV maxima are matched by position,
     * so day `i` here maps to `uvMax[i]`; `getOrNull(i)` tolerates a shorter UV list.
     */
    internal fun aggregateDaily(items: List<ForecastItem>, uvMax: List<Double?>): List<DailyWeather> {
        if (items.isEmpty()) return emptyList()
        // These formatters are built per call rather than shared, since SimpleDateFormat is not
        // thread-safe; both use the default timezone.
        val dayKey = SimpleDateFormat("yyyyMMdd", Locale.US)
        val hourFmt = SimpleDateFormat("H", Locale.US)
        // groupBy keeps days and slots in their original order.
        val byDay = items.groupBy { dayKey.format(Date(it.dt * 1000L)) }

        return byDay.entries.take(7).mapIndexed { index, (_, slots) ->
            // The slot whose hour is closest to noon represents the day
            // (condition/description/humidity/wind).
            val representative = slots.minByOrNull { slot ->
                val hour = hourFmt.format(Date(slot.dt * 1000L)).toIntOrNull() ?: 0
                // For example, slots at 09, 12 and 15 give distances 3, 0 and 3, so the 12:00 slot
                // is chosen; on a tie, minByOrNull keeps the earlier slot.
                abs(hour - 12)
            } ?: slots.first()
            // The min, max and precipitation values span all of the day's slots; each group from
            // groupBy has at least one slot, so minOf and maxOf cannot throw.
            DailyWeather(
                epochSeconds = representative.dt,
                minC = slots.minOf { it.main.tempMin },
                maxC = slots.maxOf { it.main.tempMax },
                condition = WeatherCondition.fromOwm(representative.weather.firstOrNull()?.main ?: ""),
                description = representative.weather.firstOrNull()?.description
                    ?.replaceFirstChar { it.uppercase() } ?: "",
                humidityPercent = representative.main.humidity,
                windSpeedMs = representative.wind.speed,
                windDegrees = representative.wind.deg,
                maxPrecipProbability = slots.maxOf { it.pop },
                uvIndex = uvMax.getOrNull(index),
                hours = slots.map { it.toHourly() },
            )
        }
    }

    /**
     * Requests seven daily UV maxima in the location's timezone, and forecast wraps this call in
     * runCatching.
     */
    private fun fetchUv(latitude: Double, longitude: Double): OpenMeteoUv =
        fetch(
            "https://api.open-meteo.com/v1/forecast" +
                "?latitude=$latitude&longitude=$longitude" +
                "&current=uv_index&daily=uv_index_max&timezone=auto&forecast_days=7",
        )

    /**
     * Because the function is reified, decodeFromString picks T's serializer at each call site;
     * use closes the response after the body has been read.
     */
    private inline fun <reified T> fetch(url: String): T {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // Only a 401 adds the key hint; any other failure reads like "Weather HTTP 500".
                val hint = if (response.code == 401) " (check your OpenWeatherMap API key)" else ""
                throw IOException("Weather HTTP ${response.code}$hint")
            }
            return json.decodeFromString(body)
        }
    }
}
