/*
 * Turns osmdroid map touch events into view-model actions: a long press on a known point sets that
 * spot as the route destination, while single taps go unhandled.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

internal class ExploreEventsReceiver(
    private val viewModel: ExploreViewModel
) : MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
        // False marks the tap as not consumed.
        return false
    }

    override fun longPressHelper(p: GeoPoint?): Boolean {
        if (p != null) {
            viewModel.setDestinationFromMap(LatLng(p.latitude, p.longitude))
            return true
        }
        // A null point gives no coordinates to route to.
        return false
    }
}
