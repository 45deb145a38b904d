package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/** Navigation route for the flashlight tool. */
@Serializable
private object FlashlightRoute
