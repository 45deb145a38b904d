// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.Maneuver (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.RoadElement;

import java.util.Collections;
import java.util.List;

/** One instruction of a route: where, what to do, and the road it leads onto. */
public class Maneuver {

    /** The picture of the instruction: the start, the way of a turn (by its angle), the arrival. */
    public enum Icon {
        START, GO_STRAIGHT, LIGHT_LEFT, LIGHT_RIGHT, QUITE_LEFT, QUITE_RIGHT, HEAVY_LEFT, HEAVY_RIGHT, END
    }

    public enum Action { DEPART, CONTINUE, TURN, ARRIVE }

    private final GeoCoordinate coordinate;
    private final Icon icon;
    private final Action action;
    private final String roadName;
    private final GeoBoundingBox boundingBox;

    Maneuver(GeoCoordinate coordinate, Icon icon, Action action, String roadName, GeoBoundingBox boundingBox) {
        this.coordinate = coordinate;
        this.icon = icon;
        this.action = action;
        this.roadName = roadName;
        this.boundingBox = boundingBox;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public Icon getIcon() {
        return icon;
    }

    public Action getAction() {
        return action;
    }

    public String getRoadName() {
        return roadName;
    }

    public List<RouteElement> getRouteElements() {
        return Collections.singletonList(new RouteElement(new RoadElement(roadName)));
    }

    /** From this instruction to the next one. */
    public GeoBoundingBox getBoundingBox() {
        return boundingBox;
    }
}
