package navigation.location.maps.finder.directions.gps.gpsroutefinder.service;

import android.content.Context;

/**
 * Ad unit ids of the older screens. Remote Config is not served, so each is the same placeholder unit the current
 * version's ads use.
 */
public class RemoteConfigUtils {

    private static final String PLACEHOLDER_UNIT = "ca-app-pub-0000000000000000/0000000000";

    /**
     * The context is never read, and all three getters return the same unit, so banner,
     * interstitial and reward cannot be told apart by id.
     */
    public static String getBannerAdId(Context context) {
        return PLACEHOLDER_UNIT;
    }

    public static String getInterAllScreenAdId(Context context) {
        return PLACEHOLDER_UNIT;
    }

    public static String getRewardAdId(Context context) {
        return PLACEHOLDER_UNIT;
    }
}
