/*
 * Holds one hour of forecast weather; precipProbability is 0.0 unless a value is given.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class HourlyWeather(
    val epochSeconds: Long,
    val temperatureC: Double,
    val condition: WeatherCondition,
    val isDay: Boolean,
    val precipProbability: Double = 0.0
)
