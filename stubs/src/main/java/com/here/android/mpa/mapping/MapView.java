// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapView (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

/** Holder of the icon gesture listener type the map fragment passes on. */
public class MapView {

    /** Told of gestures on map icons; the placeholder map has none. */
    public interface IconGestureListener {
    }
}
