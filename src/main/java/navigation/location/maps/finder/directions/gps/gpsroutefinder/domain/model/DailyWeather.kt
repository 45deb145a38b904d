/*
 * Holds one day's weather summary: minimum and maximum temperature, wind, humidity, peak
 * precipitation chance, an optional UV index and hourly entries.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class DailyWeather(
    val epochSeconds: Long,
    val minC: Double,
    val maxC: Double,
    val condition: WeatherCondition,
    val description: String,
    val humidityPercent: Int,
    val windSpeedMs: Double,
    val windDegrees: Int,
    val maxPrecipProbability: Double,
    val uvIndex: Double?,
    val hours: List<HourlyWeather>,
)
