/*
 * Enumerates two constants, SOURCE and DESTINATION, naming the active field.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

enum class ActiveField { SOURCE, DESTINATION }
