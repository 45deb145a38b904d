package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

/** How the older map screens open: ONLINE, or OFFLINE on installed map packages (intent extra MAP_TYPE). */
public enum MapType {
    /**
     * The MAP_TYPE extra is passed around as a string, so renaming a constant changes what readers
     * see.
     */
    ONLINE,
    OFFLINE
}
