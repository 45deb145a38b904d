/*
 * Lists the levels a MapRegion's type can take, from continent down to region.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

enum class MapRegionType { CONTINENT, COUNTRY, REGION }
