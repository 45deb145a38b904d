// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.RoadElement (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** A stretch of road, known by its name. */
public class RoadElement {

    private final String roadName;

    public RoadElement(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadName() {
        return roadName;
    }
}
