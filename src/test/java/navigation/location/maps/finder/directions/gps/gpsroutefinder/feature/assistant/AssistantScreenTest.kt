/*
 * Renders AssistantScreen in a ComponentActivity, with a view model from assistantViewModel over a
 * fresh test DataStore and the local server answering the app's requests. The rules start the
 * server first, then registerComposeHost, then the compose rule. Each test taps the currency
 * suggestion and waits up to 10 s for a reply naming convert_currency. It then checks the
 * microphone's toast, copying a reply to the clipboard, and clearing the chat back to its
 * greeting.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {
    @get:Rule(order = 0) val server = LocalServerRule()
    @get:Rule(order = 1) val host = registerComposeHost()
    @get:Rule(order = 2) val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aSuggestionIsAskedAndTheMicSaysVoiceIsUnavailable() {
        compose.setContent { AssistantScreen(onBack = {}, viewModel = assistantViewModel(testDataStore())) }

        compose.onNodeWithText("How can I help with your trip?").assertExists()
        compose.onNodeWithText("Find cafés near me").assertExists()
        compose.onNodeWithText("Convert 100 USD to EUR").performClick()
        // waitUntil polls the semantics tree; a substring match finds the reply whatever follows
        // the tool name.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("From convert_currency", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Speak").performClick()
        // On this host the microphone button ends in a toast instead of voice input.
        assertEquals("Voice input is not available on this device", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReplyIsCopiedAndClearEmptiesTheChat() {
        compose.setContent { AssistantScreen(onBack = {}, viewModel = assistantViewModel(testDataStore())) }
        compose.onNodeWithText("Convert 100 USD to EUR").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("From convert_currency", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        // The last Copy button belongs to the newest message, the reply that follows the user's
        // question.
        compose.onAllNodesWithContentDescription("Copy").onLast().performClick()
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The reply starts with the tool and its parsed arguments; the amount shows as 100.0, a
        // decimal.
        assertEquals(true, copied.startsWith("From convert_currency: amount: 100.0; from: USD; to: EUR"))

        compose.onNodeWithContentDescription("Clear chat").performClick()
        compose.onNodeWithText("How can I help with your trip?").assertExists()
    }
}
