/*
 * An empty class with no members; warnings about it being unused are suppressed.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

@SuppressWarnings("unused")
public final class TravelApp_ComponentTreeDeps {
}
