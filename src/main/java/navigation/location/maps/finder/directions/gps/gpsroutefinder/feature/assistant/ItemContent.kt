package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage

/**
 * Lambda class for the LazyColumn's `itemContent` parameter.
 *
 * Renders a single message row; the last message is shown as thinking while the
 * response is streaming and its text is still empty.
 */
internal class ItemContent(
    private val items: List<ChatMessage>,
    private val clipboard: ClipboardManager,
    private val state: State<AssistantUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // Only the final message of the current state counts, and only while streaming with empty
        // text, so earlier empty messages never show as thinking.
        val isThinking = index ==
            state.value.messages.lastIndex && state.value.streaming &&
            message.text.isEmpty()
        // Keyed on clipboard and message, so a changed message gets a fresh copy action with its
        // current text.
        val onCopy = remember(clipboard, message) { CopyMessageAction(clipboard, message) }
        MessageRow(message = message, isThinking = isThinking, onCopy = onCopy)
    }
}
