// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.PlaceRequest (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** Asks for the details of a found place. */
public class PlaceRequest extends Request<Place> {

    private final Place place;

    PlaceRequest(Place place) {
        this.place = place;
    }

    @Override
    public void execute(ResultListener<Place> listener) {
        deliver(listener, place);
    }
}
