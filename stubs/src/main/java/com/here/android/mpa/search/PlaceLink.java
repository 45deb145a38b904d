// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.PlaceLink (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

/** A found place: its title, position, and a request for its details. */
public class PlaceLink extends DiscoveryResult {

    private final Place place;

    PlaceLink(Place place) {
        super(place.title, place.vicinity, ResultType.PLACE);
        this.place = place;
    }

    public GeoCoordinate getPosition() {
        return place.position;
    }

    public PlaceRequest getDetailsRequest() {
        return new PlaceRequest(place);
    }
}
