// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RouteTta (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

/** Time to arrival. */
public class RouteTta {

    private final int duration;

    RouteTta(int durationSeconds) {
        this.duration = durationSeconds;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
