// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RouteElement (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.RoadElement;

/** A piece of a route, on one road. */
public class RouteElement {

    private final RoadElement roadElement;

    RouteElement(RoadElement roadElement) {
        this.roadElement = roadElement;
    }

    public RoadElement getRoadElement() {
        return roadElement;
    }
}
