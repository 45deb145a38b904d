package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// OpenWeatherMap replies, with only the fields OpenWeatherMapRepository reads.

/** data/2.5/weather: current conditions. */
@Serializable
data class CurrentResponse(
    val weather: List<OwmWeather>,
    val main: OwmMain,
    val wind: OwmWind,
    val visibility: Int,
    val sys: OwmSys,
    val name: String = "",
)

/** data/2.5/forecast: 3-hour slots over five days. */
@Serializable
data class ForecastResponse(val list: List<ForecastItem>)

@Serializable
data class ForecastItem(
    val dt: Long,
    val main: OwmMain,
    val weather: List<OwmWeather>,
    val wind: OwmWind,
    val pop: Double = 0.0,
)

/** Temperatures in °C (units=metric), humidity in %, pressure in hPa. */
@Serializable
data class OwmMain(
    val temp: Double,
    @SerialName("feels_like") val feelsLike: Double,
    @SerialName("temp_min") val tempMin: Double,
    @SerialName("temp_max") val tempMax: Double,
    val humidity: Int,
    val pressure: Int,
)

/** Speed in m/s (units=metric), direction in degrees. */
@Serializable
data class OwmWind(val speed: Double, val deg: Int)

@Serializable
data class OwmWeather(val main: String, val description: String, val icon: String)

/** Sunrise and sunset in epoch seconds. */
@Serializable
data class OwmSys(val sunrise: Long, val sunset: Long, val country: String = "")
