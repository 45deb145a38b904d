package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/**
 * Argument-free navigation destination for the spirit level screen.
 */
@Serializable
private object SpiritLevelRoute
