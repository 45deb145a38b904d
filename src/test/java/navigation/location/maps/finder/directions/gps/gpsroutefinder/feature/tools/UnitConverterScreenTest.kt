/*
 * Types amounts into the unit converter and reads the converted figures. It checks length,
 * swapping the two units, temperature, and weight, including a value small enough to switch the
 * output to exponent form.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitConverterScreenTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun convertsSwapsAndSwitchesCategory() {
        compose.setContent { WithAnalytics { UnitConverterScreen(onBack = {}) } }
        val amount = compose.onNode(hasSetTextAction())
        // 2.5 km × 1000 = 2500 m.
        amount.performTextReplacement("2.5")
        compose.onNodeWithText("2500").assertExists() // Kilometre -> Metre
        compose.onNodeWithContentDescription("Swap").performClick()
        // The amount stays 2.5 but now counts as metres: 2.5 / 1000 = 0.0025 km.
        compose.onNodeWithText("0.0025").assertExists() // Metre -> Kilometre

        compose.onNodeWithText("Temperature").performClick() // Celsius -> Fahrenheit
        amount.performTextReplacement("100")
        // 100 × 9/5 + 32 = 212, and 37 × 9/5 + 32 = 98.6.
        compose.onNodeWithText("212").assertExists()
        amount.performTextReplacement("37")
        compose.onNodeWithText("98.6").assertExists()

        compose.onNodeWithText("Weight").performClick() // Tonne -> Kilogram
        // 0.00000002 t × 1000 = 0.00002 kg.
        amount.performTextReplacement("0.00000002")
        compose.onNodeWithText("2.000e-05").assertExists() // too small for six decimals
    }
}
