// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RouteWaypoint (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

/** A point a route passes. */
public class RouteWaypoint {

    private final GeoCoordinate coordinate;

    public RouteWaypoint(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
