// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RoutePlan (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

/** The waypoints of a wanted route, in order, and its options. */
public class RoutePlan {

    private RouteOptions routeOptions = new RouteOptions();
    private final List<RouteWaypoint> waypoints = new ArrayList<>();

    public void setRouteOptions(RouteOptions options) {
        routeOptions = options;
    }

    RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public void addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
    }

    List<RouteWaypoint> getWaypoints() {
        return waypoints;
    }
}
