package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reports whether the device has a network with internet capability, both as a one-off check and
 * as a flow fed by [ConnectivityManager] network callbacks.
 */
@Singleton
class ConnectivityObserver @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Read on every access; null when the service is unavailable.
     */
    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Emits the current state at once, then again whenever a network appears, changes or is lost;
     * repeats of the same value are dropped. The callback is unregistered when collection stops.
     */
    fun isOnline(): Flow<Boolean> = callbackFlow {
        val manager = connectivityManager
        if (manager == null) {
            // Without the service the flow reports offline once and stays open until collection
            // stops.
            trySend(false)
            awaitClose { }
            return@callbackFlow
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Sends true without reading the state again; a later capabilities change can
                // correct it.
                trySend(true)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // The state of the active network is sent, not that of this network.
                trySend(currentlyOnline())
            }

            // Another network may still be up when one is lost, so the state is read again.
            override fun onLost(network: Network) {
                trySend(currentlyOnline())
            }

            override fun onUnavailable() {
                trySend(false)
            }
        }
        // Sent before registering so a collector gets a value even if no callback ever fires.
        trySend(currentlyOnline())
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * True when the active network has internet capability. When no capabilities are known for it,
     * the active network's connected flag decides.
     */
    @Suppress("DEPRECATION")
    fun currentlyOnline(): Boolean {
        val manager = connectivityManager ?: return false
        val network = manager.activeNetwork
        // No active network gives null capabilities and falls through to the deprecated check.
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        if (capabilities != null) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        return manager.activeNetworkInfo?.isConnected == true
    }
}
