package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/**
 * Serializable object used as a type-safe navigation destination with no arguments.
 */
@Serializable
private object SpeedometerRoute
