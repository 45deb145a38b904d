package navigation.location.maps.finder.directions.gps.gpsroutefinder

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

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
    configLocale?.country?.takeIf { it.isNotBlank() }?.let { return it }

    // Telephony / SIM hints.
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // Telephony getters can throw on some devices, so each lookup is wrapped and a failure falls
    // through to the next source.
    runCatching { tm?.networkCountryIso }.getOrNull()?.takeIf { it.isNotBlank() }?.let { return it }
    runCatching { tm?.simCountryIso }.getOrNull()?.takeIf { it.isNotBlank() }?.let { return it }

    // Reached only when locale, configuration, network and SIM all give a blank or missing
    // country.
    return null
}
