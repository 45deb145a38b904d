/*
 * Compose effect result that stops location updates for one listener when disposed, so updates end
 * with the composable's effect.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.location.LocationListener
import android.location.LocationManager
import androidx.compose.runtime.DisposableEffectResult

class LocationListenerDisposable(
    private val locationManager: LocationManager,
    private val listener: LocationListener,
) : DisposableEffectResult {
    override fun dispose() = locationManager.removeUpdates(listener)
}
