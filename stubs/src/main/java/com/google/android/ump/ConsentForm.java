// Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform): not served on Maven Central and
// a real consent form needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** {@code error} is null when the form was dismissed (or not needed) without error. */
        void onConsentFormDismissed(FormError error);
    }
}
