/*
 * Copies the osmdroid map's centre into two Compose double states on every scroll event, so UI
 * code can read the current centre; zoom events are ignored.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.runtime.MutableDoubleState
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.views.MapView

internal class ExploreListener(
    private val mapView: MapView,
    private val centerLat: MutableDoubleState,
    private val centerLon: MutableDoubleState
) : MapListener {
    // Keeps the tracked map centre in sync while the map is panned.
    override fun onScroll(event: ScrollEvent?): Boolean {
        // Reads the centre from the view rather than from the event, so the states match what the
        // map currently shows.
        val center = mapView.mapCenter
        centerLat.doubleValue = center.latitude
        centerLon.doubleValue = center.longitude
        // Returning false leaves the event unconsumed.
        return false
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        return false
    }
}
