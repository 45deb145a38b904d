// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.ViewRect (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** A clip rectangle of the map view (held only). */
public class ViewRect {
}
