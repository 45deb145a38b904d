// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.ResultListener (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** Hears the answer of a search request. */
public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
