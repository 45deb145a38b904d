package navigation.location.maps.finder.directions.gps.gpsroutefinder

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.appcheck.AppCheckInstaller
import navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore.MapsforgeSupport
import org.osmdroid.config.Configuration

@HiltAndroidApp
class TravelApp : Hilt_TravelApp() {

    override fun onCreate() {
        // App Check is installed first, ahead of map and ad setup that may issue network requests.
        super.onCreate()
        AppCheckInstaller.install(this)
        // Osmdroid must be configured before any map view is created, so the user agent and cache
        // paths are in place.
        configureOsmdroid()
        // Initialize Mapsforge once.
        MapsforgeSupport.ensureInitialized(this)

        // Register the app-open ad lifecycle observer.
        val entryPoint = EntryPointAccessors.fromApplication(this, AdsEntryPoint::class.java)
        entryPoint.appOpenAdManager().register(this)
        // Record this app open for the interstitial ad manager.
        entryPoint.interstitialAdManager().recordAppOpen()

        // Initialize the ads SDK off the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            // The scope is never cancelled, so this initialization lives for the whole process;
            // SupervisorJob keeps a failure here from cancelling the scope.
            entryPoint.adsInitializer().ensureInitialized()
        }
    }

    private fun configureOsmdroid() {
        Configuration.getInstance().apply {
            // Use the package name as the User-Agent
            userAgentValue = packageName
            // Store tile cache in the app cache dir
            val osmCache = File(cacheDir, "osmdroid")
            osmCache.mkdirs()
            osmdroidBasePath = osmCache
            // The tile cache is nested under the base path, so both sit inside the app cache dir,
            // where the system may clear them.
            val tileCache = File(osmdroidBasePath, "tiles")
            tileCache.mkdirs()
            osmdroidTileCache = tileCache
        }
    }
}
