package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.RoadRestrictionsCheckerImpl;

import java.util.List;

/**
 * {@code TruckRestrictionsChecker} class provides truck restrictions lookup for
 * a road element.
 */
public class TruckRestrictionsChecker {
    private TruckRestrictionsChecker() {
    }

    /**
     * Retrieves the truck restrictions for the given road element without route options.
     * @param roadElement the road element to get the truck restrictions for
     * @return a list of {@link TruckRestriction}s
     */
    public static List<TruckRestriction> getTruckRestrictions(RoadElement roadElement) {
        // Passing null selects lookup without a truck profile. It behaves the same as calling the
        // two-argument form with null.
        return RoadRestrictionsCheckerImpl.getTruckRestrictions(roadElement, null);
    }

    /**
     * Retrieves the truck restrictions for the given road element.
     * @param roadElement the road element to get the truck restrictions for
     * @param truckProfile a truck profile to look the route restrictions for, may be null.
     * @return a list of {@link TruckRestriction}s
     */
    public static List<TruckRestriction> getTruckRestrictions(RoadElement roadElement,
                                                              RouteOptions truckProfile) {
        // A null profile is allowed and passed through unchanged.
        return RoadRestrictionsCheckerImpl.getTruckRestrictions(roadElement, truckProfile);
    }
}
