// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.GeoPolyline (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

/** The points of a line on the map. */
public class GeoPolyline {

    private final List<GeoCoordinate> points = new ArrayList<>();

    public void clear() {
        points.clear();
    }
}
