// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.VoicePackage (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

/** A downloadable voice (the app only names the type). */
public class VoicePackage {
}
