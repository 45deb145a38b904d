// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.Map (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.customization.CustomizableScheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The map's state (centre, zoom, tilt, scheme, the objects on it, the position indicator); nothing is rendered.
 * getZoomLevel, getTilt, getMapScheme and getMapObjects let a test see that state.
 */
public class Map {

    public enum Animation { BOW, NONE }

    private static final double MAX_ZOOM = 20;

    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 0;
    private float tilt = 0;
    private String mapScheme = "normal.day";
    private final List<MapObject> mapObjects = new ArrayList<>();
    private final HashMap<String, CustomizableScheme> customSchemes = new HashMap<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private boolean cartoMarkersVisible;
    private boolean fadingAnimations;
    private boolean landmarksVisible;
    private boolean trafficInfoVisible;

    public void setCartoMarkersVisible(boolean visible) {
        cartoMarkersVisible = visible;
    }

    public void setFadingAnimations(boolean enabled) {
        fadingAnimations = enabled;
    }

    public void setLandmarksVisible(boolean visible) {
        landmarksVisible = visible;
    }

    public void setTrafficInfoVisible(boolean visible) {
        trafficInfoVisible = visible;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    /**
     * The animation argument is ignored and the centre changes at once, unlike the SDK map, which
     * animates the move for BOW.
     */
    public void setCenter(GeoCoordinate point, Animation animation) {
        center = new GeoCoordinate(point);
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate(center);
    }

    public void setZoomLevel(double level) {
        zoomLevel = Math.max(0, Math.min(MAX_ZOOM, level));
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    /** Centres on the box and zooms so that it fits; the last argument is accepted and not used. */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        center = box.getCenter();
        double latSpan = Math.abs(box.getTopLeft().getLatitude() - box.getBottomRight().getLatitude());
        double lonSpan = Math.abs(box.getBottomRight().getLongitude() - box.getTopLeft().getLongitude());
        double span = Math.max(latSpan, lonSpan);
        setZoomLevel(span <= 0 ? MAX_ZOOM : Math.log(360 / span) / Math.log(2));
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public float getTilt() {
        return tilt;
    }

    public boolean addMapObject(MapObject object) {
        return object != null && !mapObjects.contains(object) && mapObjects.add(object);
    }

    public boolean removeMapObjects(List<MapObject> objects) {
        return mapObjects.removeAll(objects);
    }

    public boolean removeAllMapObjects() {
        mapObjects.clear();
        return true;
    }

    /** The objects now on the map, in the order they were added. */
    public List<MapObject> getMapObjects() {
        return Collections.unmodifiableList(new ArrayList<>(mapObjects));
    }

    public CustomizableScheme getCustomizableScheme(String name) {
        return customSchemes.get(name);
    }

    public CustomizableScheme createCustomizableScheme(String name, String baseScheme) {
        CustomizableScheme scheme = new CustomizableScheme(name, baseScheme);
        customSchemes.put(name, scheme);
        return scheme;
    }

    public void setMapScheme(CustomizableScheme scheme) {
        mapScheme = scheme.getName();
    }

    public void setMapScheme(String scheme) {
        mapScheme = scheme;
    }

    /** The name of the scheme shown: a built-in one ("normal.day", ...) or a customizable scheme's name. */
    public String getMapScheme() {
        return mapScheme;
    }
}
