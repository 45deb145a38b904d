// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.DiscoveryResult (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** One item of a search answer. */
public class DiscoveryResult {

    public enum ResultType { PLACE }

    private final String title;
    private final String vicinity;
    private final ResultType resultType;

    DiscoveryResult(String title, String vicinity, ResultType resultType) {
        this.title = title;
        this.vicinity = vicinity;
        this.resultType = resultType;
    }

    public String getTitle() {
        return title;
    }

    public String getVicinity() {
        return vicinity;
    }

    public ResultType getResultType() {
        return resultType;
    }
}
