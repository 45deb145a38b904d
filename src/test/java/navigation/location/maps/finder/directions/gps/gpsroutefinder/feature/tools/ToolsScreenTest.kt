/*
 * Composes the tools grid inside WithAnalytics and checks its navigation. A tool tile replaces the
 * grid with that tool in place, and Back restores the grid. The assistant tile leaves the screen
 * through the onOpenAssistant callback.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsScreenTest {
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun aTileOpensItsToolBackReturnsToTheGridAndTheAssistantTileCallsOut() {
        var assistantOpened = 0
        // Counting calls rather than setting a flag lets the check confirm exactly one callback
        // per click.
        compose.setContent { WithAnalytics { ToolsScreen(onOpenAssistant = { assistantOpened++ }) } }

        // Scrolling first makes the tile exist in the tree even when it starts off screen.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Unit converter"))
        compose.onNodeWithText("Unit converter").performClick()
        compose.onNodeWithText("Length").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Travel tools").assertExists()

        compose.onNode(hasScrollAction()).performScrollToNode(hasText("AI assistant"))
        compose.onNodeWithText("AI assistant").performClick()
        assertEquals(1, assistantOpened)
    }
}
