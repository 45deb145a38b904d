// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.OnScreenCaptureListener (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** Receiver of a map screenshot; the placeholder map renders nothing to capture. */
public interface OnScreenCaptureListener {
}
