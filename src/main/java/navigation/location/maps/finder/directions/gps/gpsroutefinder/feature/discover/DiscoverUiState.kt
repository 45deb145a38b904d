/*
 * Immutable snapshot of the discover screen: the location, chosen category, found points of
 * interest, loading and error flags, and the selected point. The defaults describe an idle screen
 * with nothing loaded or selected.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest

data class DiscoverUiState(
    val location: LatLng? = null,
    val category: PoiCategory? = null,
    val results: List<PointOfInterest> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val selectedPoi: PointOfInterest? = null,
)
