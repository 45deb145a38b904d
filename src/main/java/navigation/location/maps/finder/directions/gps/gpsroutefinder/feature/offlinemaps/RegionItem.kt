/*
 * One row of the offline-maps list: a region, whether it can be opened, and its status.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion

data class RegionItem(
    val region: MapRegion,
    val hasChildren: Boolean,
    val status: RegionStatus,
)
