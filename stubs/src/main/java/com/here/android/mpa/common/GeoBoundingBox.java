// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.GeoBoundingBox (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** A latitude/longitude box given by its top-left and bottom-right corners. */
public class GeoBoundingBox {

    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }
}
