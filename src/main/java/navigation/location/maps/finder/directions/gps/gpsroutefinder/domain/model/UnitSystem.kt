/*
 * Concrete unit system returned by UnitPreference.resolve.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

enum class UnitSystem { METRIC, IMPERIAL }
