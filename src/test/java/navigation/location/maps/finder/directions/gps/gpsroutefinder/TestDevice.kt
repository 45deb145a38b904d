package navigation.location.maps.finder.directions.gps.gpsroutefinder

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The tests' shared hold on the host: the application, its network, its location and its main looper. */
internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** The host's network: with internet, or without (Robolectric's default network has none). */
internal fun setOnline(online: Boolean) {
    val manager = app.getSystemService(ConnectivityManager::class.java)!!
    // A fresh capabilities object has no INTERNET, so offline replaces whatever the active network
    // had.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Grants location and gives the device a fix. */
internal fun placeDeviceAt(latitude: Double, longitude: Double) {
    // The permission is granted before the fix, so a location read is not refused.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        // The fix carries the current time, as a real one would.
        time = System.currentTimeMillis()
    })
}

/** Runs the main looper (and its delays) until [read] gives a value. */
internal fun <T : Any> awaitMain(timeoutMs: Long = 15_000, read: () -> T?): T {
    // The timeout is wall-clock time, while each round moves the looper's clock 50 ms.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The first non-null read ends the wait at once.
        read()?.let { return it }
        Thread.sleep(10)
    }
    // This throws IllegalStateException, which fails the calling test.
    error("timed out")
}

/** Runs the main looper (and its delays) until [done] holds. */
internal fun idleUntil(done: () -> Boolean) {
    // false becomes null, so awaitMain keeps looping until done() holds or the timeout passes.
    awaitMain { done().takeIf { it } }
}
