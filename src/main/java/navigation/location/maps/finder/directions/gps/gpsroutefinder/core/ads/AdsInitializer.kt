/*
 * Configures and starts the Mobile Ads SDK once per process, and opens the SDK's Ad Inspector on
 * request; AppOpenAdManager calls ensureInitialized before each ad load.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdsInitializer @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val started = AtomicBoolean(false)

    fun ensureInitialized() {
        // compareAndSet lets exactly one caller through, even under a race, and it flips before
        // initialize completes, so later callers return at once without waiting for the SDK.
        if (!started.compareAndSet(false, true)) return

        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(TEST_DEVICE_IDS)
                .build()
        )

        MobileAds.initialize(context) {
            Log.d(TAG, "Mobile Ads SDK initialized (all mediation adapters reported status)")
        }
    }

    fun openAdInspector(activity: Activity) {
        // The callback only logs a failure; a null error means the inspector opened.
        MobileAds.openAdInspector(activity) { error ->
            if (error != null) {
                Log.w(TAG, "Ad Inspector failed to open: ${error.message}")
            }
        }
    }

    private companion object {
        const val TAG = "AdsInitializer"
        val TEST_DEVICE_IDS = listOf("EMULATOR")
    }
}
