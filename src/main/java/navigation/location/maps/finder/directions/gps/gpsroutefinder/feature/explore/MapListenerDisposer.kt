/*
 * Compose effect cleanup that unregisters the listener from its MapView on disposal, so it no
 * longer gets scroll or zoom callbacks.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.events.MapListener
import org.osmdroid.views.MapView

internal class MapListenerDisposer(
    private val mapView: MapView,
    private val listener: MapListener
) : DisposableEffectResult {
    override fun dispose() {
        mapView.removeMapListener(listener)
    }
}
