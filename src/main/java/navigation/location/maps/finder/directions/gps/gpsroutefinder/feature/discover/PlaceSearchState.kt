/*
 * Holds the search box text, its geocoded place matches and whether a lookup is running.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place

data class PlaceSearchState(
    val query: String = "",
    val results: List<Place> = emptyList(),
    val searching: Boolean = false,
)
