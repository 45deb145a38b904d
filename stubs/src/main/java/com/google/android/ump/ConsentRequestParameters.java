// Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform): not served on Maven Central and
// a real consent form needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
