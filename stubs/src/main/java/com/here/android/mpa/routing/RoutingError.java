// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.routing.RoutingError (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.routing;

/** How a route calculation ended. */
public enum RoutingError { NONE, ROUTING_CANCELLED }
