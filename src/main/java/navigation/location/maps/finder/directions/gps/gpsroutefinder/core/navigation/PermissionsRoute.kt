/*
 * Serializable singleton with no fields, naming the permissions screen as a route.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation

import kotlinx.serialization.Serializable

@Serializable object PermissionsRoute
