// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.GeoPosition (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** A position fix, as guidance reports it. */
public class GeoPosition {

    private final GeoCoordinate coordinate;

    public GeoPosition(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
