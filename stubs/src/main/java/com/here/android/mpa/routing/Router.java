// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.Router (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

/** A route calculator; its listener hears the progress and then the result. */
public interface Router {

    interface Listener<T, E> {
        void onProgress(int percentage);

        void onCalculateRouteFinished(T result, E error);
    }
}
