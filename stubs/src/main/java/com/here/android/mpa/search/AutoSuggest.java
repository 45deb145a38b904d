// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.AutoSuggest (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** A suggested completion of typed text. */
public class AutoSuggest {

    private final String title;

    AutoSuggest(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
