// Stand-in for the BRouter routing engine (btools.router), which no Maven repository serves. Own code, written from
// the app's calls (BRouterOfflineRoutingRepository); only what it calls.
package btools.router;

/** A named point: a waypoint given to the engine, or a node of the track it finds. */
public class OsmNodeNamed {
    public final String name;
    public final double latitude;
    public final double longitude;

    public OsmNodeNamed(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
