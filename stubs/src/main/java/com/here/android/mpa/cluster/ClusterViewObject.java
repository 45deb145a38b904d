// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.cluster.ClusterViewObject (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.cluster;

/** A cluster of markers; the app only hands a tap listener through the map fragment. */
public class ClusterViewObject {

    /** Told of taps on a cluster; the placeholder map has no clusters to tap. */
    public interface OnTapListener {
    }
}
