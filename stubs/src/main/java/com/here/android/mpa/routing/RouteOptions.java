// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RouteOptions (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

/** How routes are wanted: transport mode, highways, type, and how many alternatives. */
public class RouteOptions {

    /** Each mode with the average speed (km/h) the stand-in times its routes by. */
    public enum TransportMode {
        CAR(50), PUBLIC_TRANSPORT(30), BICYCLE(15), SCOOTER(25), PEDESTRIAN(5);

        final double kmh;

        TransportMode(double kmh) {
            this.kmh = kmh;
        }
    }

    public enum Type { FASTEST }

    private TransportMode transportMode = TransportMode.CAR;
    private boolean highwaysAllowed = true;
    private Type routeType = Type.FASTEST;
    private int routeCount = 1;

    public void setTransportMode(TransportMode mode) {
        transportMode = mode;
    }

    TransportMode getTransportMode() {
        return transportMode;
    }

    /**
     * Stored but never read, so highways and route type leave the routes unchanged here, unlike
     * the HERE SDK, where they steer the calculation.
     */
    public void setHighwaysAllowed(boolean allowed) {
        highwaysAllowed = allowed;
    }

    public void setRouteType(Type type) {
        routeType = type;
    }

    public void setRouteCount(int count) {
        routeCount = count;
    }

    int getRouteCount() {
        return routeCount;
    }
}
