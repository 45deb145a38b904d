package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

// What: The current-conditions slice of the weather data, with a day/night flag.
// Encoding: Plain numeric fields plus a `WeatherCondition` and a prose description.
data class CurrentWeather(
    // temperatureC is the air temperature in degrees Celsius.
    val temperatureC: Double,
    // feelsLikeC is the apparent temperature in degrees Celsius.
    val feelsLikeC: Double,
    // humidityPercent is relative humidity in percent.
    val humidityPercent: Int,
    // windSpeedMs is wind speed in metres per second.
    val windSpeedMs: Double,
    // windDegrees is the wind direction in degrees.
    val windDegrees: Int,
    // pressureHpa is air pressure in hectopascals.
    val pressureHpa: Int,
    // sunriseEpoch is the sunrise time as an epoch timestamp.
    val sunriseEpoch: Long,
    // sunsetEpoch is the sunset time as an epoch timestamp.
    val sunsetEpoch: Long,
    // uvIndex is the ultraviolet index, or null when it is not available.
    val uvIndex: Double?,
    // visibilityMeters is horizontal visibility in metres.
    val visibilityMeters: Int,
    // condition is the weather condition category.
    val condition: WeatherCondition,
    // description is the human-readable condition phrase.
    val description: String,
    // isDay is true during daytime.
    val isDay: Boolean,
)
