package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

/** Which list a row of the places adapter belongs to: a search result or a saved favourite. */
public enum SearchType {
    /**
     * Only two kinds exist; a row is one or the other.
     */
    SEARCH,
    FAVOURITE
}
