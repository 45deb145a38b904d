// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.DiscoveryResultPage (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import java.util.List;

/** The items a search found. */
public class DiscoveryResultPage {

    private final List<DiscoveryResult> items;

    DiscoveryResultPage(List<DiscoveryResult> items) {
        this.items = items;
    }

    public List<DiscoveryResult> getItems() {
        return items;
    }
}
