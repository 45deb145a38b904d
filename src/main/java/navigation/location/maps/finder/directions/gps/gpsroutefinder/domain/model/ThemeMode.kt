/*
 * Lists the theme choices: follow the system, or force light or dark.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

enum class ThemeMode { SYSTEM, LIGHT, DARK }
