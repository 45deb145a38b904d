// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.SearchRequest (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/** A text or category search around a centre (see Request for what it finds). */
public class SearchRequest extends Request<DiscoveryResultPage> {

    private final String query;

    public SearchRequest(String query) {
        this.query = query;
    }

    public SearchRequest setSearchCenter(GeoCoordinate centre) {
        searchCenter = centre;
        return this;
    }

    @Override
    public void execute(ResultListener<DiscoveryResultPage> listener) {
        List<DiscoveryResult> items = new ArrayList<>();
        for (Place place : find(query, searchCenter)) {
            items.add(new PlaceLink(place));
        }
        deliver(listener, new DiscoveryResultPage(items));
    }
}
