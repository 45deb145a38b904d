// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.customization.ZoomRange (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping.customization;

/** A range of zoom levels. */
public class ZoomRange {

    private final double min;
    private final double max;

    public ZoomRange(double min, double max) {
        this.min = min;
        this.max = max;
    }
}
