package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Mean Earth radius; one degree of latitude is then about 111,195 m.
 */
private const val EARTH_RADIUS_METERS = 6371000.0

/** Great-circle distance in meters between two points given in decimal degrees (haversine). */
fun haversineMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    // Longitudes need no wrapping: a 359-degree difference gives the same sine squared as 1
    // degree.
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val h = sin(dLat / 2).pow(2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    // minOf keeps rounding from pushing sqrt(h) just over 1, where asin would return NaN.
    return 2 * EARTH_RADIUS_METERS * asin(minOf(1.0, sqrt(h)))
}
