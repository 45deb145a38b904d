/*
 * Groups the five tab routes as serializable singletons; the outer holder itself is not
 * serializable.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation

import kotlinx.serialization.Serializable

object TabRoute {
    @Serializable object Explore
    @Serializable object Discover
    @Serializable object Tools
    @Serializable object Weather
    @Serializable object Profile
}
