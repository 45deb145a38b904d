package navigation.location.maps.finder.directions.gps.gpsroutefinder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import javax.inject.Inject
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AppOpenAdManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.navigation.AppNavHost
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.AI_OFFLINE_RCS_MAPSTheme

/**
 * The launcher activity: applies the saved theme, provides the composition locals and hosts the
 * app's navigation graph. A deep link arrives as the [EXTRA_DEEP_LINK] extra of the starting or a
 * new intent.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var analytics: TravelAnalytics

    @Inject
    lateinit var appOpenAdManager: AppOpenAdManager

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so a deep link from the starting intent is not delivered again
        // after it was consumed.
        if (savedInstanceState == null) handleDeepLink(intent)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val deepLink by viewModel.deepLink.collectAsStateWithLifecycle()
            // Nothing is drawn until the preferences have loaded, since the theme depends on them.
            val preferences = (uiState as? MainUiState.Success)?.preferences ?: return@setContent
            AI_OFFLINE_RCS_MAPSTheme(
                themeMode = preferences.themeMode,
                dynamicColor = preferences.dynamicColor,
            ) {
                CompositionLocalProvider(
                    LocalAnalytics provides analytics,
                    LocalUnitSystem provides preferences.unitPreference.resolve(resolveCountryCode(this)),
                ) {
                    AppNavHost(
                        onEnterMainApp = { appOpenAdManager.setAdsEnabled(true) },
                        deepLinkTarget = deepLink,
                        onDeepLinkConsumed = viewModel::clearDeepLink,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Links sent to the already running activity take the same path.
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        // A missing extra leaves the current deep link untouched.
        intent?.getStringExtra(EXTRA_DEEP_LINK)?.let(viewModel::setDeepLink)
    }

    companion object {
        /** Deep-link target: assistant, home, offline_maps, explore, discover, tools or weather. */
        const val EXTRA_DEEP_LINK = "deep_link"

        /** Taps counted by the older screens for their every-fifth-tap interstitial. */
        @JvmField
        var ad_count = 0

        /** The older map screens' disk cache folder (the map engine's data), made on first use. */
        @JvmStatic
        fun getDiskCachePath(context: Context): String =
            File(context.getExternalFilesDir(null) ?: context.filesDir, ".here-maps").apply { mkdirs() }.path
    }
}

/**
 * Best-effort ISO 3166 country code. Tries the device's default locale →
 * resources configuration → telephony network → SIM.
 * Returns null if every source is empty.
 */
private fun resolveCountryCode(context: Context): String? {
    // Default JVM locale.
    Locale.getDefault().country.takeIf { it.isNotBlank() }?.let { return it }

    // Resources / configuration locales.
    val configLocale = context.resources.configuration.let {
        // An empty locale list gives null here instead of throwing from get(0).
        it.locales.takeIf { l -> !l.isEmpty }?.get(0)
    }
    // Locale codes come in upper case and telephony codes in lower case; the result is returned as
    // given.
    configLocale?.country?.takeIf { it.isNotBlank() }?.let { return it }

    // Telephony / SIM hints.
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // Telephony getters can throw on some devices, so each lookup is wrapped and a failure falls
    // through to the next source.
    runCatching { tm?.networkCountryIso }.getOrNull()?.takeIf { it.isNotBlank() }?.let { return it }
    // SIM comes last, after the network country for where the device is now.
    runCatching { tm?.simCountryIso }.getOrNull()?.takeIf { it.isNotBlank() }?.let { return it }

    // Reached only when locale, configuration, network and SIM all give a blank or missing
    // country.
    return null
}
