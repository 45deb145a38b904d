// Stand-in for the BRouter routing engine (btools.router), which no Maven repository serves. Own code, written from
// the app's calls (BRouterOfflineRoutingRepository); only what it calls.
package btools.router;

import java.util.ArrayList;
import java.util.List;

/** A found route: its nodes, length in metres, travel time in seconds and turn hints. */
public class OsmTrack {
    public final List<OsmNodeNamed> nodes = new ArrayList<>();
    public final List<VoiceHint> voiceHints = new ArrayList<>();
    public double distance;
    public double totalSeconds;

    /** A manoeuvre at a node: command "TL" (turn left), "TR" (turn right) or "C" (continue). */
    public static class VoiceHint {
        public final double latitude;
        public final double longitude;
        public final String command;
        /** Metres from this hint to the next one, or to the end. */
        public final double distanceToNext;

        public VoiceHint(double latitude, double longitude, String command, double distanceToNext) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.command = command;
            this.distanceToNext = distanceToNext;
        }
    }
}
