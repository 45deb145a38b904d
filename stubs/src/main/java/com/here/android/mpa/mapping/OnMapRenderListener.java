// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.OnMapRenderListener (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

/** Told of map rendering; the placeholder map renders nothing. */
public interface OnMapRenderListener {
}
