/*
 * Wraps one chat message as a no-argument callback that puts its text on the clipboard as an
 * AnnotatedString with no styling.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage

// Copies the message text to the clipboard.
internal class CopyMessageAction(
    private val clipboard: ClipboardManager,
    private val message: ChatMessage,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(message.text))
    }
}
