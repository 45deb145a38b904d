package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * A full forecast for one place: current conditions, the next hours and a day-by-day summary.
 * [placeName] is the label shown for the location, e.g. "Paris, FR".
 */
data class WeatherForecast(
    val placeName: String,
    val current: CurrentWeather,
    val hourly: List<HourlyWeather>,
    val daily: List<DailyWeather>,
)
