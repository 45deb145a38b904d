// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.Image (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

import java.io.IOException;

/** A marker picture; the placeholder map draws nothing, so it only keeps the resource id. */
public class Image {

    private int resourceId;

    public Image() {
    }

    public void setImageResource(int resourceId) throws IOException {
        this.resourceId = resourceId;
    }
}
