/*
 * Renders one row of a lazy list of phrases. The index picks a string from items, which is shown
 * as text inside a full-width card with rounded corners, filled with cardColor. Tapping the card
 * passes that same string to onPhrase.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PhraseItemContent(
    private val items: List<String>,
    private val onPhrase: (String) -> Unit,
    private val cardColor: Color,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Index must lie in 0 until items.size, or List.get throws IndexOutOfBoundsException.
        val phrase = items[index]
        // Because clickable comes after padding in the modifier chain, the 4 dp vertical margin
        // lies outside the tap area, between neighbouring cards.
        Surface(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                .clickable { onPhrase(phrase) },
            shape = RoundedCornerShape(14.dp),
            color = cardColor,
        ) {
            Text(
                text = phrase,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            )
        }
    }
}
