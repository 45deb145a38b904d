// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapGesture (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

/** The map view's gesture handling; the placeholder map handles no gestures. */
public class MapGesture {
}
