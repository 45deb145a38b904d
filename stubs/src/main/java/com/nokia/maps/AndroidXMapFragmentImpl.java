// Stand-in for the HERE Android SDK 3.x class com.nokia.maps.AndroidXMapFragmentImpl (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.nokia.maps;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.OnScreenCaptureListener;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.here.android.mpa.mapping.PositionIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * What AndroidXMapFragment delegates to: it starts the engine, holds the fragment's Map, and shows one plain
 * solid-coloured view in the map's place (nothing is rendered, no copyright logo is drawn).
 */
public class AndroidXMapFragmentImpl {

    /** The colour of the map placeholder. */
    public static final int PLACEHOLDER_COLOR = 0xFFE5E3DF;

    private Map map = new Map();
    private final MapGesture mapGesture = new MapGesture();
    private final List<OnMapRenderListener> renderListeners = new ArrayList<>();
    private final List<MapView.IconGestureListener> iconGestureListeners = new ArrayList<>();
    private ViewRect clipRect;
    private PointF clipOrigin;
    private Rect copyrightBoundaryRect;
    private CopyrightLogoPosition copyrightLogoPosition;
    private int copyrightMargin;
    private View.OnTouchListener touchListener;
    private MapMarker.OnTapListener markerTapListener;
    private MapMarker.OnDragListener markerDragListener;
    private ClusterViewObject.OnTapListener clusterTapListener;
    private View view;
    private boolean resumed;

    public void init(ApplicationContext context, OnEngineInitListener listener) {
        MapEngine.getInstance().init(context, listener);
    }

    public ViewRect getClipRect() {
        return clipRect;
    }

    public void setClipRect(ViewRect viewRect, PointF origin) {
        clipRect = viewRect;
        clipOrigin = origin;
    }

    public void setClipRect(ViewRect viewRect) {
        clipRect = viewRect;
    }

    public Rect getCopyrightBoundaryRect() {
        return copyrightBoundaryRect;
    }

    public void setCopyrightBoundaryRect(Rect rect) {
        copyrightBoundaryRect = rect;
    }

    public int getCopyrightLogoHeight() {
        return 0;
    }

    public int getCopyrightLogoWidth() {
        return 0;
    }

    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return copyrightLogoPosition;
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        copyrightLogoPosition = position;
    }

    public int getCopyrightMargin() {
        return copyrightMargin;
    }

    public void setCopyrightMargin(int margin) {
        copyrightMargin = margin;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    /** The indicator of the fragment's map. */
    public PositionIndicator getPositionIndicator() {
        return map.getPositionIndicator();
    }

    /**
     * The render listeners are only stored and never called in this stub, as no frame is drawn,
     * unlike the HERE SDK, where they hear the map's render cycle.
     */
    public void addOnMapRenderListener(OnMapRenderListener listener) {
        renderListeners.add(listener);
    }

    public void removeOnMapRenderListener(OnMapRenderListener listener) {
        renderListeners.remove(listener);
    }

    /** Nothing is rendered, so there is nothing to capture. */
    public void getScreenCapture(OnScreenCaptureListener listener) {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    /**
     * The marker, icon gesture and cluster listeners set here are only kept and never fired in
     * this stub, unlike the HERE SDK, where they fire when the user taps or drags items on the
     * map.
     */
    public void setMapMarkerTapListener(MapMarker.OnTapListener listener) {
        markerTapListener = listener;
    }

    public void setMapMarkerDragListener(MapMarker.OnDragListener listener) {
        markerDragListener = listener;
    }

    public void addIconGestureListener(MapView.IconGestureListener listener) {
        iconGestureListeners.add(listener);
    }

    public void removeIconGestureListener(MapView.IconGestureListener listener) {
        iconGestureListeners.remove(listener);
    }

    public void setClusterTapListener(ClusterViewObject.OnTapListener listener) {
        clusterTapListener = listener;
    }

    public void onInflate(AttributeSet attrs, Bundle savedInstanceState) {
    }

    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new View(context);
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        view.setOnTouchListener(touchListener);
        return view;
    }

    public void onDestroyView() {
        view = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }
}
