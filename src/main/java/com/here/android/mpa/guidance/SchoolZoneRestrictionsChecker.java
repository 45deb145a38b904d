package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.nokia.maps.RoadRestrictionsCheckerImpl;

import java.util.Date;

/**
 * {@code SchoolZoneRestrictionsChecker} class provides school zone restrictions lookup for
 * a road element.
 */
public class SchoolZoneRestrictionsChecker {
    private SchoolZoneRestrictionsChecker() {
    }

    /**
     * Returns school zone information for the road element, using a zero timestamp.
     * @param roadElement
     *          the road element to get the school zone restrictions for.
     * @return an {@link SchoolZoneInfo} object describing restrictions,
     */
    public static SchoolZoneInfo getSchoolZoneInfo(RoadElement roadElement) {
        // new Date(0) is the zero-millisecond instant. A new one is made on each call because Date
        // is mutable.
        return RoadRestrictionsCheckerImpl.getSchoolZoneInfo(roadElement, new Date(0));
    }

    /**
     * Returns school zone information for given timestamp.
     * @param roadElement
     *          the road element to get the school zone restrictions for.
     * @param timestamp
     *          timestamp to get the school zone information for.
     * @return an {@link SchoolZoneInfo} object describing restrictions
     */
    public static SchoolZoneInfo getSchoolZoneInfo(RoadElement roadElement,
                                                   Date timestamp) {
        // The caller's Date is passed through as given.
        return RoadRestrictionsCheckerImpl.getSchoolZoneInfo(roadElement, timestamp);
    }
}
