// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RouteResult (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

/** One route a calculation found. */
public class RouteResult {

    private final Route route;

    RouteResult(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
