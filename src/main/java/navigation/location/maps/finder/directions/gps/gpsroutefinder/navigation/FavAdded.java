package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

/** Told when a favourite place was added at a list position, so the lists can refresh. */
public interface FavAdded {
    /**
     * position is the index of the new favourite in the list being refreshed.
     */
    void addFavourite(int position);
}
