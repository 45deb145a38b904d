package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Wraps the User Messaging Platform consent flow. Every ad load asks [canRequestAds] first; the
 * splash runs [gatherConsent] once per start.
 */
@Singleton
class ConsentManager @Inject constructor() {

    /** Whether the consent gathered so far, in this or an earlier session, allows ad requests. */
    fun canRequestAds(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /**
     * Refreshes the consent information, shows the consent form if one is required, and suspends
     * until that has finished, returning [canRequestAds]. A failed update or form still returns
     * the stored answer, which may allow ads from an earlier session.
     */
    suspend fun gatherConsent(activity: Activity): Boolean = suspendCancellableCoroutine { cont ->
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // The SDK can report more than once, or after the caller gave up; only the first result
        // is taken.
        fun finish() {
            if (cont.isActive) cont.resume(consentInformation.canRequestAds())
        }
        // The SDK callbacks may still run after the caller is cancelled; finish then ignores them.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                // Runs only after a successful update; the form is shown only when the SDK says
                // consent is required.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) Log.w(TAG, "Consent form failed: $formError")
                    finish()
                }
            },
            { requestError ->
                Log.w(TAG, "Consent info update failed: $requestError")
                // A failed update does not block the caller, which continues with the stored
                // answer.
                finish()
            },
        )
    }

    private companion object {
        const val TAG = "ConsentManager"
    }
}
