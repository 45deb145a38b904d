// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapObject (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

/** Anything that can be put on a map. */
public abstract class MapObject {
}
