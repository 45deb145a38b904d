package navigation.location.maps.finder.directions.gps.gpsroutefinder;

/**
 * Told when a full-screen ad of the older screens has closed.
 */
public interface AdCloseListener {
    /**
     * Runs after the ad is dismissed; whatever follows the ad goes here.
     */
    void onAdClosed();
}
