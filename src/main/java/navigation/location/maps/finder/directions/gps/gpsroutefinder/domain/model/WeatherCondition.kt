package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * Condition groups as reported by OpenWeatherMap's `weather[].main` field; anything else maps to
 * UNKNOWN.
 */
enum class WeatherCondition {
    CLEAR, CLOUDS, RAIN, DRIZZLE, THUNDERSTORM, SNOW, ATMOSPHERE, UNKNOWN;

    companion object {
        /**
         * Matched case-insensitively. OpenWeatherMap reports mist, fog, haze, smoke, dust, sand,
         * ash, squalls and tornadoes as separate groups (its 7xx codes); they all count as
         * ATMOSPHERE.
         */
        fun fromOwm(main: String): WeatherCondition = when (main.trim().lowercase()) {
            "clear" -> CLEAR
            "clouds" -> CLOUDS
            "rain" -> RAIN
            "drizzle" -> DRIZZLE
            "thunderstorm" -> THUNDERSTORM
            "snow" -> SNOW
            "mist", "smoke", "haze", "dust", "fog", "sand", "ash", "squall", "tornado" -> ATMOSPHERE
            else -> UNKNOWN
        }
    }
}
