package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.serialization.Serializable

/**
 * Serializable so it can serve as a type-safe navigation destination.
 */
@Serializable
/** CurrencyRoute – navigation destination for the converter screen. */
object CurrencyRoute
