package com.here.android.mpa.guidance;

import com.nokia.maps.RoadRestrictionsCheckerImpl;

/**
 * Utility class for getting safety spot info
 */
public class SafetySpotChecker {
    /**
     * Private and empty, so this class only groups static helpers and cannot be instantiated.
     */
    private SafetySpotChecker() {
    }

    /**
     * Checks if the safety spot notification is ahead safety spot
     *
     * @param ssInfo SafetySpotNotificationInfo
     *
     * @return True in case of ahead safety spot
     */
    public static boolean isSafetySpotNotificationInfoAhead(
            SafetySpotNotificationInfo ssInfo) {
        // The argument is handed to the shared checker unchanged.
        return RoadRestrictionsCheckerImpl.isSafetySpotNotificationInfoAhead(ssInfo);
    }
}
