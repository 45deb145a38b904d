// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.ErrorCode (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** How a search request ended; a search that finds nothing ends with NONE and an empty answer. */
public enum ErrorCode { NONE }
