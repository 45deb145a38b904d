/*
 * Mirrors the osmdroid map's current center into two Compose double states, so anything reading
 * them recomposes as the user scrolls the map.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import androidx.compose.runtime.MutableDoubleState
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.views.MapView

/**
 * Sets map center bindings when the user pans.
 */
internal class DiscoverScreenMapListener(
    private val mapView: MapView,
    private val centerLat: MutableDoubleState,
    private val centerLon: MutableDoubleState,
) : MapListener {
    override fun onScroll(event: ScrollEvent?): Boolean {
        val center = mapView.mapCenter
        centerLat.doubleValue = center.latitude
        centerLon.doubleValue = center.longitude
        // Returning false leaves the event unconsumed, so other listeners on the map still receive
        // it.
        return false
    }

    /**
     * Zoom events leave the center states untouched.
     */
    override fun onZoom(event: ZoomEvent?): Boolean = false
}
