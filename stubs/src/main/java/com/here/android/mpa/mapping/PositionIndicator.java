// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.PositionIndicator (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

/** The "you are here" mark of a map: whether it and its accuracy circle are shown. */
public class PositionIndicator {

    private boolean visible;
    private boolean accuracyIndicatorVisible;

    PositionIndicator() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAccuracyIndicatorVisible(boolean visible) {
        accuracyIndicatorVisible = visible;
    }

    public boolean isAccuracyIndicatorVisible() {
        return accuracyIndicatorVisible;
    }
}
