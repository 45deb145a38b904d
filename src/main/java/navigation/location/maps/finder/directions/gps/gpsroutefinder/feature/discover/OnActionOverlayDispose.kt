/*
 * Effect cleanup that passes false to the callback, marking the action overlay hidden when the
 * effect leaves composition.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import androidx.compose.runtime.DisposableEffectResult

internal class OnActionOverlayDispose(
    private val onActionOverlayChange: (Boolean) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onActionOverlayChange(false)
    }
}
