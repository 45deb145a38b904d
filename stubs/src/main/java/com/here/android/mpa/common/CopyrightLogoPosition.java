// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.CopyrightLogoPosition (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

/** Where the map draws its copyright logo; the app names no position, and the placeholder map draws no logo. */
public enum CopyrightLogoPosition {
}
