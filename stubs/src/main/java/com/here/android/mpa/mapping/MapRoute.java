// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapRoute (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

/** A calculated route put on the map, with how it is drawn. */
public class MapRoute extends MapObject {

    public enum RenderType { USER_DEFINED }

    private final Route route;
    private boolean maneuverNumberVisible;
    private RenderType renderType;
    private int color;
    private boolean trafficEnabled;

    public MapRoute(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }

    public void setManeuverNumberVisible(boolean visible) {
        maneuverNumberVisible = visible;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }
}
