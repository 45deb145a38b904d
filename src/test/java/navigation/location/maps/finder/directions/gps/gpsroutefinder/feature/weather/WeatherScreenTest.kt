/*
 * Composes WeatherScreen in imperial units over sampleForecast, with the device placed at fixed
 * coordinates, and checks the body's readouts. It then taps the day's high to open that day's
 * detail and leaves it with Back.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placeDeviceAt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp") // the whole body on one screen
class WeatherScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerComposeHost()).around(compose)

    @Test
    fun bodyShowsTheForecastAndATappedDayOpensItsDetailUntilBack() {
        placeDeviceAt(48.85, 2.35)
        val model = weatherViewModel(object : WeatherRepository {
            override suspend fun forecast(latitude: Double, longitude: Double) = sampleForecast()
        })
        compose.setContent {
            CompositionLocalProvider(LocalUnitSystem provides UnitSystem.IMPERIAL) { WeatherScreen(model = model) }
        }

        compose.onNodeWithText("Testville, TS").assertExists()
        // 18 °C × 9/5 + 32 = 64.4 °F, shown as 64°.
        compose.onNodeWithText("64°").assertExists() // 18 °C
        // 10.1 °C is 50.2 °F, hence 50°.
        compose.onNodeWithText("Dew point 50°").assertExists() // 18 °C at 60 %: 10.1 °C
        compose.onNodeWithText("77°").performClick() // the day's 25 °C high

        // The day's high and low: 25 °C is 77 °F, and 12 °C is 53.6 °F, shown as 54°.
        compose.onNodeWithText("77° / 54°").assertExists()
        compose.onNodeWithText("Light rain").assertExists()
        // 0.375 as a percentage is 37.5, shown as 38%.
        compose.onAllNodesWithText("38%").onFirst().assertExists() // the rain card and the hourly chart
        // 8 m/s is about 17.9 mph.
        compose.onNodeWithText("18 mph").assertExists()
        // A UV index of 6.0 falls in the High band.
        compose.onNodeWithText("High").assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("77° / 54°").assertDoesNotExist()
        compose.onNodeWithText("Testville, TS").assertExists()
    }
}
