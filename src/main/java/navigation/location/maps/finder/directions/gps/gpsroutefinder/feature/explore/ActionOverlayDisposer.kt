/*
 * Compose effect cleanup that reports the action overlay as closed by calling
 * onActionOverlayChange(false) on disposal.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.runtime.DisposableEffectResult

internal class ActionOverlayDisposer(
    private val onActionOverlayChange: (Boolean) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onActionOverlayChange(false)
    }
}
