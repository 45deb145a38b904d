// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapPolyline (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

/** A line on the map. */
public class MapPolyline extends MapObject {

    private final GeoPolyline geoPolyline = new GeoPolyline();

    public GeoPolyline getGeoPolyline() {
        return geoPolyline;
    }
}
