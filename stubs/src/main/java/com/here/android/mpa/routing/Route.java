// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.Route (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A route through the plan's waypoints. Alternative 0 runs straight from waypoint to waypoint (with a
 * "continue" point halfway along each leg); alternative k bends each leg through a point off to one side
 * (left for odd k, right for even), so that the leg is about 10% x k longer. The length is the haversine
 * length of that line, the duration the length at the transport mode's average speed; one maneuver at the
 * start, one at every bend or waypoint (its icon from the angle of the turn), one at the arrival.
 */
public class Route {

    private static final double M_PER_DEG = 111320;
    private static final String[] COMPASS = {"North", "North-East", "East", "South-East", "South", "South-West",
            "West", "North-West"};
    private static final String[] KINDS = {"Avenue", "Street", "Road", "Boulevard", "Drive"};

    private final List<GeoCoordinate> geometry;
    private final int length;
    private final int duration;
    private final List<Maneuver> maneuvers = new ArrayList<>();

    Route(List<GeoCoordinate> waypoints, RouteOptions.TransportMode mode, int alternative) {
        geometry = new ArrayList<>();
        for (int i = 0; i + 1 < waypoints.size(); i++) {
            GeoCoordinate a = waypoints.get(i);
            GeoCoordinate b = waypoints.get(i + 1);
            geometry.add(a);
            geometry.add(bend(a, b, alternative));
        }
        geometry.add(waypoints.get(waypoints.size() - 1));

        double metres = 0;
        for (int i = 0; i + 1 < geometry.size(); i++) {
            metres += geometry.get(i).distanceTo(geometry.get(i + 1));
        }
        length = (int) Math.round(metres);
        duration = (int) Math.round(metres / (mode.kmh / 3.6));

        int last = geometry.size() - 1;
        for (int p = 0; p <= last; p++) {
            GeoCoordinate here = geometry.get(p);
            GeoCoordinate next = geometry.get(Math.min(p + 1, last));
            GeoBoundingBox box = box(Arrays.asList(here, next));
            if (p == 0) {
                double out = bearing(here, next);
                maneuvers.add(new Maneuver(here, Maneuver.Icon.START, Maneuver.Action.DEPART, road(out, p), box));
            } else if (p == last) {
                double in = bearing(geometry.get(p - 1), here);
                maneuvers.add(new Maneuver(here, Maneuver.Icon.END, Maneuver.Action.ARRIVE, road(in, p - 1), box));
            } else {
                double out = bearing(here, next);
                double turn = ((out - bearing(geometry.get(p - 1), here)) % 360 + 540) % 360 - 180;
                Maneuver.Icon icon = icon(turn);
                Maneuver.Action action = icon == Maneuver.Icon.GO_STRAIGHT ? Maneuver.Action.CONTINUE
                        : Maneuver.Action.TURN;
                maneuvers.add(new Maneuver(here, icon, action, road(out, p), box));
            }
        }
    }

    /** Metres. */
    public int getLength() {
        return length;
    }

    public GeoBoundingBox getBoundingBox() {
        return box(geometry);
    }

    public List<Maneuver> getManeuvers() {
        return Collections.unmodifiableList(maneuvers);
    }

    /** The whole route's time (there is no traffic data, so it is the plain driving time). */
    public RouteTta getTtaIncludingTraffic(int subleg) {
        // subleg is ignored, so every value gives the whole route's time; in the HERE SDK it picks
        // one subleg, and Route.WHOLE_ROUTE gives the whole route.
        return new RouteTta(duration);
    }

    /** The point the leg a-b passes halfway: on the line for alternative 0, off to one side otherwise. */
    private static GeoCoordinate bend(GeoCoordinate a, GeoCoordinate b, int alternative) {
        double midLat = (a.getLatitude() + b.getLatitude()) / 2;
        double midLon = (a.getLongitude() + b.getLongitude()) / 2;
        if (alternative == 0) {
            return new GeoCoordinate(midLat, midLon);
        }
        double factor = 1 + 0.1 * alternative;
        double offset = a.distanceTo(b) / 2 * Math.sqrt(factor * factor - 1);
        double side = Math.toRadians(bearing(a, b) + (alternative % 2 == 1 ? -90 : 90));
        double dLat = offset * Math.cos(side) / M_PER_DEG;
        double dLon = offset * Math.sin(side) / (M_PER_DEG * Math.max(0.01, Math.cos(Math.toRadians(midLat))));
        return new GeoCoordinate(midLat + dLat, midLon + dLon);
    }

    /** Initial bearing from a to b, degrees clockwise from north. */
    private static double bearing(GeoCoordinate a, GeoCoordinate b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static Maneuver.Icon icon(double turn) {
        double angle = Math.abs(turn);
        boolean right = turn > 0;
        if (angle < 10) {
            return Maneuver.Icon.GO_STRAIGHT;
        } else if (angle < 45) {
            return right ? Maneuver.Icon.LIGHT_RIGHT : Maneuver.Icon.LIGHT_LEFT;
        } else if (angle < 120) {
            return right ? Maneuver.Icon.QUITE_RIGHT : Maneuver.Icon.QUITE_LEFT;
        }
        return right ? Maneuver.Icon.HEAVY_RIGHT : Maneuver.Icon.HEAVY_LEFT;
    }

    /** A road is named by the way it heads and its place in the route, e.g. "North-East Street". */
    private static String road(double bearing, int segment) {
        return COMPASS[(int) Math.round(bearing / 45) % 8] + " " + KINDS[segment % KINDS.length];
    }

    private static GeoBoundingBox box(List<GeoCoordinate> points) {
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate c : points) {
            north = Math.max(north, c.getLatitude());
            south = Math.min(south, c.getLatitude());
            west = Math.min(west, c.getLongitude());
            east = Math.max(east, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }
}
