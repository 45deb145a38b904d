/*
 * Zero-argument click handler that passes one fixed place to onSelect; TripPlannerItemContent
 * remembers one per callback and place.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place

internal class SelectPlaceAction(
    private val onSelect: (Place) -> Unit,
    private val place: Place
) : Function0<Unit> {
    override fun invoke() {
        onSelect(place)
    }
}
