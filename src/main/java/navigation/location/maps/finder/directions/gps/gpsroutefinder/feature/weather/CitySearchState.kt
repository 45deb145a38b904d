/*
 * Holds one city lookup's query text, matching places and busy flag; the defaults give an idle,
 * empty search.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place

data class CitySearchState(
    val query: String = "",
    val results: List<Place> = emptyList(),
    val searching: Boolean = false,
)
