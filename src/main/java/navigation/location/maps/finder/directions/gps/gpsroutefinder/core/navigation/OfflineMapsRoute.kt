/*
 * Serializable singleton with no fields, naming the offline maps screen as a route.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation

import kotlinx.serialization.Serializable

@Serializable object OfflineMapsRoute
