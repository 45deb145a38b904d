// Stand-in for the BRouter routing engine (btools.router), which no Maven repository serves. Own code, written from
// the app's calls (BRouterOfflineRoutingRepository); only what it calls.
package btools.router;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Computes a route between the waypoints without a road graph: it needs the rd5 segment file of every waypoint in
 * the segment folder (else it fails with "datafile ... not found"), then runs along the first point's latitude to
 * the next point's longitude and turns there, at an average 50 km/h.
 */
public class RoutingEngine {
    private static final double EARTH_RADIUS_METERS = 6371000.0;
    private static final double SPEED_METERS_PER_SECOND = 50 / 3.6;

    private final File segmentDir;
    private final List<OsmNodeNamed> waypoints;
    /**
     * Kept but never read, so every profile gives the same track, whereas BRouter picks and costs
     * ways by its profile.
     */
    private final String profile;
    private OsmTrack foundTrack;
    private String errorMessage;

    public RoutingEngine(File segmentDir, List<OsmNodeNamed> waypoints, String profile) {
        this.segmentDir = segmentDir;
        this.waypoints = waypoints;
        this.profile = profile;
    }

    /**
     * The time limit is ignored here; BRouter's engine stops a search that runs past it.
     */
    public void doRun(long maxRunningTimeMillis) {
        if (waypoints.size() < 2) {
            errorMessage = "at least 2 waypoints are needed";
            return;
        }
        for (OsmNodeNamed point : waypoints) {
            String name = segmentName(point.latitude, point.longitude);
            if (!new File(segmentDir, name).isFile()) {
                errorMessage = "datafile " + name + " not found";
                return;
            }
        }
        OsmTrack track = new OsmTrack();
        track.nodes.add(waypoints.get(0));
        for (int i = 1; i < waypoints.size(); i++) {
            OsmNodeNamed from = track.nodes.get(track.nodes.size() - 1);
            OsmNodeNamed to = waypoints.get(i);
            if (from.latitude != to.latitude && from.longitude != to.longitude) {
                OsmNodeNamed corner = new OsmNodeNamed("corner", from.latitude, to.longitude);
                double before = bearing(from, corner);
                double turn = ((bearing(corner, to) - before) % 360 + 540) % 360 - 180;
                track.voiceHints.add(new OsmTrack.VoiceHint(corner.latitude, corner.longitude,
                        turn > 0 ? "TR" : "TL", distance(corner, to)));
                track.nodes.add(corner);
            }
            track.nodes.add(to);
        }
        for (int i = 1; i < track.nodes.size(); i++) {
            track.distance += distance(track.nodes.get(i - 1), track.nodes.get(i));
        }
        track.totalSeconds = track.distance / SPEED_METERS_PER_SECOND;
        foundTrack = track;
    }

    public OsmTrack getFoundTrack() {
        return foundTrack;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private static String segmentName(double latitude, double longitude) {
        int lon = (int) (Math.floor(longitude / 5) * 5);
        int lat = (int) (Math.floor(latitude / 5) * 5);
        return String.format(Locale.ROOT, "%s%d_%s%d.rd5", lon < 0 ? "W" : "E", Math.abs(lon), lat < 0 ? "S" : "N", Math.abs(lat));
    }

    private static double distance(OsmNodeNamed a, OsmNodeNamed b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Initial compass bearing from a to b, in degrees. */
    private static double bearing(OsmNodeNamed a, OsmNodeNamed b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return Math.toDegrees(Math.atan2(y, x));
    }
}
