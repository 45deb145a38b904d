package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.location.Location
import android.location.LocationManager
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedometerLocationListenerTest {
    private val trip = mutableStateOf(TripState())
    private val listener = SpeedometerLocationListener(mutableStateOf(null), trip)

    /** A fix [northMeters] north of 0,0 at [seconds]; [speedMs] null means the fix reports no speed. */
    private fun fix(northMeters: Double, seconds: Long, speedMs: Float? = null, accuracy: Float = 5f) =
        Location(LocationManager.GPS_PROVIDER).apply {
            // About 110,574.4 m per degree of latitude near the equator turns metres into degrees.
            latitude = northMeters / 110_574.4
            longitude = 0.0
            // Location time is in milliseconds.
            time = seconds * 1000
            this.accuracy = accuracy
            // Speed is set only when given, so otherwise the fix reports no speed.
            speedMs?.let { speed = it }
        }

    @Test
    fun inaccurateFixesOnlyStartTheClockAndReportedSpeedWins() {
        // A 30 m accuracy is too coarse to use. The fix starts the trip but its 72 km/h is
        // ignored.
        listener.onLocationChanged(fix(0.0, 0, speedMs = 20f, accuracy = 30f))
        assertNotEquals(0L, trip.value.startTimeMs)
        assertEquals(0.0, trip.value.speedKmh, 0.0)

        listener.onLocationChanged(fix(0.0, 10, speedMs = 10f)) // 10 m/s
        listener.onLocationChanged(fix(10.0, 11, speedMs = 5f)) // the reported 18 km/h wins over 36 from position
        assertEquals(18.0, trip.value.speedKmh, 1e-6)
        // The maximum comes from the earlier 10 m/s fix: 10 × 3.6 = 36 km/h.
        assertEquals(36.0, trip.value.maxKmh, 1e-6)
        assertEquals(10.0, trip.value.distanceMeters, 0.1)
    }

    @Test
    fun withoutReportedSpeedItIsDerivedAndImplausibleStepsAddNoDistance() {
        listener.onLocationChanged(fix(0.0, 0))
        listener.onLocationChanged(fix(50.0, 5)) // 50 m in 5 s: 36 km/h
        assertEquals(36.0, trip.value.speedKmh, 0.1)
        // 1 m in 5 s is 0.2 m/s × 3.6 = 0.72 km/h.
        listener.onLocationChanged(fix(51.0, 10)) // 0.72 km/h counts as standing, the metre still counts
        assertEquals(0.0, trip.value.speedKmh, 0.0)
        assertEquals(51.0, trip.value.distanceMeters, 0.1)

        // 1,000 m in 5 s is 200 m/s, 720 km/h.
        listener.onLocationChanged(fix(1_051.0, 15)) // 720 km/h: dropped
        listener.onLocationChanged(fix(1_151.0, 35)) // a 20 s gap: no speed, no distance
        listener.onLocationChanged(fix(1_151.2, 35)) // the same second: no distance either
        // Only the first 50 m and the following metre were counted.
        assertEquals(51.0, trip.value.distanceMeters, 0.1)
        assertEquals(36.0, trip.value.maxKmh, 0.1)
    }
}
