package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.appcheck

import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

/**
 * Installs Firebase App Check with the Play Integrity provider, so Firebase calls carry an App
 * Check token. Without a FirebaseApp (no Firebase configuration) it does nothing, like
 * TravelAnalytics.
 */
object AppCheckInstaller {

    private const val TAG = "AppCheckInstaller"

    fun install(app: Application) {
        // Checked first because FirebaseAppCheck.getInstance throws without a default FirebaseApp.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Log.d(TAG, "No FirebaseApp; App Check not installed")
            return
        }
        // Must run at start-up, before Firebase calls that need a token.
        FirebaseAppCheck.getInstance()
            .installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
    }
}
