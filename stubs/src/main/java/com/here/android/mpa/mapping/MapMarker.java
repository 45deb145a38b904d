// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.MapMarker (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

/** A marker at a point, with an icon and a description. */
public class MapMarker extends MapObject {

    /** Told of taps on markers; the placeholder map takes no taps. */
    public interface OnTapListener {
    }

    /** Told of marker drags; the placeholder map takes no drags. */
    public interface OnDragListener {
    }

    private GeoCoordinate coordinate;
    private Image icon;
    private String title;
    private String description;

    public MapMarker() {
    }

    public void setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
}
