// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.Place (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

/** The details of a place. */
public class Place {

    final String title;
    final String vicinity;
    final GeoCoordinate position;
    private final Location location;

    Place(String title, String vicinity, GeoCoordinate position, Address address) {
        this.title = title;
        this.vicinity = vicinity;
        this.position = position;
        this.location = new Location(address);
    }

    public Location getLocation() {
        return location;
    }
}
