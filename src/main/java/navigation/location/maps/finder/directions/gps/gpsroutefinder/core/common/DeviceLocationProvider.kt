package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng

/**
 * Reads the device's last known position from [LocationManager]. It never waits for a new fix.
 */
@Singleton
class DeviceLocationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The most recent last known location over all enabled providers, or null without a location
     * permission or when no provider has a fix yet.
     */
    @SuppressLint("MissingPermission")
    fun lastKnownLocation(): LatLng? {
        if (!hasLocationPermission()) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        // Only enabled providers count; one that throws is skipped instead of failing the call,
        // and the newest fix wins, not the most accurate.
        val best: Location? = manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
        // The older map screens read the last position from "mypref" latitude/longitude.
        best?.let { context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putFloat("latitude", it.latitude.toFloat()).putFloat("longitude", it.longitude.toFloat()).apply() }
        // The stored floats are coarser than these doubles: at longitude 151 a float steps by
        // about 1.5e-5 degrees, roughly 1.7 m.
        return best?.let { LatLng(it.latitude, it.longitude) }
    }

    /**
     * Either permission is enough, so a coarse-only grant still gives a position.
     */
    private fun hasLocationPermission(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
