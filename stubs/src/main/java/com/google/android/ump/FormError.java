// Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform): not served on Maven Central and
// a real consent form needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.android.ump;

/** Never raised by the stand-in. */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
