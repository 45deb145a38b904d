package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/**
 * Serializable so it can be used as a type-safe navigation destination for the bill tool.
 */
@Serializable private object BillRoute
