/*
 * Checks the bill splitter's arithmetic through the UI. The test types an amount, then reads the
 * share, tip and total, each with two decimals. It then adds a person and sets the tip to zero.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillSplitterScreenTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun theShareFollowsAmountTipAndPeopleRoundedToCents() {
        compose.setContent { WithAnalytics { BillSplitterScreen(onBack = {}) } }
        // The screen has a single editable field, which is found by its SetText action.
        compose.onNode(hasSetTextAction()).performTextInput("80")
        // 15 % tip, 2 people: (80 + 12) / 2
        compose.onNodeWithText("46.00").assertExists()
        // The tip is 15 % of 80, which is 12.
        compose.onNodeWithText("12.00").assertExists()
        // The total is 80 + 12.
        compose.onNodeWithText("92.00").assertExists()

        // The last Button-role node other than Back is taken to be the + control, so this relies
        // on the layout order.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Back"))
            .onLast().performClick() // +
        compose.onNodeWithText("30.67").assertExists() // 92 / 3 = 30.666…
        // Choosing 0% removes the tip, leaving only the amount to be split.
        compose.onNodeWithText("0%").performClick()
        compose.onNodeWithText("26.67").assertExists() // 80 / 3
    }
}
