/*
 * Turns each location fix into trip figures held in Compose state: current speed, maximum speed
 * and distance. Fixes coarser than 25 m are skipped. Reported GPS speed is preferred over speed
 * derived from the previous accepted fix, which lastGood keeps between calls.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import androidx.compose.runtime.MutableState

class SpeedometerLocationListener(
    private val lastGood: MutableState<Location?>,
    private val trip: MutableState<TripState>,
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // The start time is set on the first fix of any accuracy, because this check runs before
        // the accuracy filter.
        if (trip.value.startTimeMs == 0L) {
            trip.value = trip.value.copy(startTimeMs = System.currentTimeMillis())
        }
        // Ignore fixes without accuracy or worse than 25 m
        if (!location.hasAccuracy() || location.accuracy > 25f) return

        // m/s -> km/h
        var speedReported: Double? = null
        if (location.hasSpeed() && location.speed >= 0f) {
            speedReported = location.speed * 3.6
        }

        // Fall back to speed derived from position change; drop implausible jumps
        var deltaMeters = 0.0
        var deltaKmh: Double? = null
        val prev = lastGood.value
        if (prev != null) {
            val dt = (location.time - prev.time) / 1000.0
            deltaMeters = prev.distanceTo(location).toDouble()
            // Only gaps of 0.5 to 15 s are trusted. For example, 100 m in 2 s gives 180 km/h and
            // is kept. 100 m in 0.8 s gives 450 km/h, which is over 360 and adds no distance.
            if (dt in 0.5..15.0) {
                val kmhFromPos = (deltaMeters / dt) * 3.6
                if (kmhFromPos <= 360.0) {
                    deltaKmh = kmhFromPos
                } else {
                    deltaMeters = 0.0
                }
            } else {
                deltaMeters = 0.0
            }
        }
        lastGood.value = location

        val displayed = speedReported ?: deltaKmh ?: 0.0
        // Readings under 2 km/h show as zero.
        val clamped = if (displayed < 2.0) 0.0 else displayed
        val newMax = maxOf(trip.value.maxKmh, clamped)
        trip.value = trip.value.copy(
            speedKmh = clamped,
            maxKmh = newMax,
            distanceMeters = trip.value.distanceMeters + deltaMeters,
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
    override fun onProviderEnabled(provider: String) = Unit
    override fun onProviderDisabled(provider: String) = Unit
}
