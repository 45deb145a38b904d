/*
 * Effect cleanup that unregisters the discover map listener, so it stops writing center states
 * after disposal.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView

internal class MapListenerDispose(
    private val mapView: MapView,
    private val listener: DiscoverScreenMapListener,
) : DisposableEffectResult {
    override fun dispose() {
        mapView.removeMapListener(listener)
    }
}
