/*
 * Checks two rules of the weather model: the label UvCategory.fromIndex gives on both sides of
 * each band boundary, and the dew point shown in metric and imperial units.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherCondition
import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherRulesTest {
    @Test
    fun uvIndexFallsIntoTheWhoBands() {
        // Each pair of values sits on either side of a boundary; for example, 2.4 stays Low while
        // 2.5 is already Moderate.
        val bands = listOf(0.0, 2.4, 2.5, 5.0, 6.0, 7.4, 8.0, 10.4, 11.0).map { UvCategory.fromIndex(it) }
        assertEquals(
            listOf("Low", "Low", "Moderate", "Moderate", "High", "High", "Very high", "Very high", "Extreme"),
            bands.map { it.label },
        )
    }

    @Test
    fun dewPointFollowsMagnusAndIsShownInTheChosenUnit() {
        val current = CurrentWeather(
            temperatureC = 20.0, feelsLikeC = 20.0, humidityPercent = 50, windSpeedMs = 0.0, windDegrees = 0,
            pressureHpa = 1013, sunriseEpoch = 0, sunsetEpoch = 0, uvIndex = null, visibilityMeters = 10_000,
            condition = WeatherCondition.CLEAR, description = "", isDay = true,
        )
        // 20 °C at 50 % gives a dew point of 9.3 °C, 48.7 °F.
        assertEquals("9°", current.dewPointDisplay(UnitSystem.METRIC))
        // 9.3 °C rounds to 9° and 48.7 °F rounds to 49°.
        assertEquals("49°", current.dewPointDisplay(UnitSystem.IMPERIAL))
    }
}
