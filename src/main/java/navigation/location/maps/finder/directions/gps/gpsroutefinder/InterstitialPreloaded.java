package navigation.location.maps.finder.directions.gps.gpsroutefinder;

/**
 * State of the older screens' preloaded interstitial: while adImprInterstitial is true, that ad has already reported
 * its impression, so a screen showing it sends no second impression event. Nothing preloads one in this version, so
 * it stays false.
 */
public class InterstitialPreloaded {
    /**
     * Static, so one value is shared by all screens for the life of the process.
     */
    public static boolean adImprInterstitial;
}
