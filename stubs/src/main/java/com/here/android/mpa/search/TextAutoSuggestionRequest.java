// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.TextAutoSuggestionRequest (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/** Suggestions for typed text: the titles a search for it would find. */
public class TextAutoSuggestionRequest extends Request<List<AutoSuggest>> {

    private final String text;

    public TextAutoSuggestionRequest(String text) {
        this.text = text;
    }

    public TextAutoSuggestionRequest setSearchCenter(GeoCoordinate centre) {
        searchCenter = centre;
        return this;
    }

    @Override
    public void execute(ResultListener<List<AutoSuggest>> listener) {
        List<AutoSuggest> suggestions = new ArrayList<>();
        for (Place place : find(text, searchCenter)) {
            suggestions.add(new AutoSuggest(place.title));
        }
        deliver(listener, suggestions);
    }
}
