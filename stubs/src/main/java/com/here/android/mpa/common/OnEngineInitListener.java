// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.OnEngineInitListener (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** Told when the map engine is ready. */
public interface OnEngineInitListener {

    /**
     * Only NONE here; the real enum also names failures.
     */
    enum Error { NONE }

    void onEngineInitializationCompleted(Error error);
}
