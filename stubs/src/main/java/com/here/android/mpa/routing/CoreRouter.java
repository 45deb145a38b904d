// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.CoreRouter (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates up to the plan's route count of routes through its waypoints (see Route for their shape). The
 * listener hears progress 100, then the routes with RoutingError.NONE, on the main thread; a plan with fewer than
 * two waypoints gives no routes.
 */
public class CoreRouter {

    public enum Connectivity { ONLINE, OFFLINE }

    /**
     * Stored and never read, so routes come out the same either way, unlike the SDK, where OFFLINE
     * routes only on map data already on the device.
     */
    private Connectivity connectivity = Connectivity.ONLINE;

    public void setConnectivity(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        List<GeoCoordinate> points = new ArrayList<>();
        for (RouteWaypoint waypoint : plan.getWaypoints()) {
            points.add(waypoint.getCoordinate());
        }
        RouteOptions options = plan.getRouteOptions();
        List<RouteResult> results = new ArrayList<>();
        if (points.size() >= 2) {
            for (int k = 0; k < Math.max(1, options.getRouteCount()); k++) {
                results.add(new RouteResult(new Route(points, options.getTransportMode(), k)));
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onProgress(100);
            listener.onCalculateRouteFinished(results, RoutingError.NONE);
        });
    }
}
