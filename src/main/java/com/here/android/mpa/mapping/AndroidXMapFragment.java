package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.cluster.ClusterViewObject;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.OnScreenCaptureListener;
import com.here.android.mpa.common.ViewRect;
import com.nokia.maps.AndroidXMapFragmentImpl;

/**
 * A {@link androidx.fragment.app.Fragment} subclass that contains a map view and the map controls
 * for use by activities. Adding a map fragment to an activity lets you quickly add a map.
 */
@SuppressWarnings({"deprecation"})
public class AndroidXMapFragment extends Fragment {

    // Created together with the fragment. Because the fragment is retained, this impl and the map
    // it holds outlive activity recreation.
    private final AndroidXMapFragmentImpl fragmentImpl = new AndroidXMapFragmentImpl();

    /**
     * Constructs a new fragment.
     */
    public AndroidXMapFragment() {
        super();
        // Keeps this fragment instance across configuration changes, so fragmentImpl is not
        // rebuilt, although onCreateView still runs for each new activity. This call is deprecated
        // in AndroidX, which the class-level SuppressWarnings covers.
        setRetainInstance(true);
    }

    /**
     * Initializes the map view internally with the specified engine initialization listener.
     *
     * @param listener the OnEngineInitListener to be called when the engine has completed its
     *                 initialization.
     */
    @SuppressWarnings("unused")
    public void init(OnEngineInitListener listener) {
        // getActivity() is null before the fragment is attached, so call this overload only once
        // the fragment is attached.
        fragmentImpl.init(new ApplicationContext(getActivity()), listener);
    }

    /**
     * Initializes the map view internally with the specified application context and an
     * engine initialization listener.
     *
     * @param context the application context.
     * @param listener the OnEngineInitListener to be called when the engine has completed its
     *                 initialization.
     */
    public void init(ApplicationContext context, OnEngineInitListener listener) {
        // Use this overload when init must happen without relying on getActivity().
        fragmentImpl.init(context, listener);
    }

    /**
     * Gets a copy of currently used clip rectangle.
     */
    public ViewRect getClipRect() { return fragmentImpl.getClipRect(); }

    /**
     * Sets a clip rectangle described in relative/pixel coordinates. The relative coordinates
     * specify the origin of the rectangle coordinate system.
     *
     * @param viewRect The view rectangle.
     * @param origin The origin of coordinate system.
     */
    public void setClipRect(ViewRect viewRect, PointF origin) {
        this.fragmentImpl.setClipRect(viewRect, origin);
    }

    /**
     * Sets a clip rectangle described in relative pixel coordinates, with default relative origin
     * point.
     *
     * @param viewRect The view rectangle.
     */
    public void setClipRect(ViewRect viewRect) {
        this.fragmentImpl.setClipRect(viewRect);
    }

    /**
     * Returns currently used rectangle for drawing the copyright logo and text.
     *
     * @return Rectangle corresponding to copyright dimensions.
     */
    @SuppressWarnings("unused")
    public Rect getCopyrightBoundaryRect() {
        return fragmentImpl.getCopyrightBoundaryRect();
    }

    /**
     * Returns the height of currently used copyright logo.
     *
     * @return height of the copyright logo in pixels.
     */
    public int getCopyrightLogoHeight() {
        return fragmentImpl.getCopyrightLogoHeight();
    }

    /**
     * Returns the current corner position of the copyright logo.
     *
     * @return the position of the copyright logo.
     */
    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return fragmentImpl.getCopyrightLogoPosition();
    }

    /**
     * Returns the width of currently used copyright logo.
     *
     * @return width of the copyright logo in pixels.
     */
    public int getCopyrightLogoWidth() {
        return fragmentImpl.getCopyrightLogoWidth();
    }

    /**
     * Returns the current margin of the copyright logo.
     *
     * @return margin of the copyright logo in pixels.
     */
    public int getCopyrightMargin() {
        return fragmentImpl.getCopyrightMargin();
    }

    /**
     * Returns the map owned by this map view.
     *
     * @return a map object owned by the map view.
     */
    public Map getMap() { return fragmentImpl.getMap(); }

    /**
     * Returns a map gesture object owned by this map view.
     *
     * @return The MapGesture.
     */
    public MapGesture getMapGesture() {
        return fragmentImpl.getMapGesture();
    }

    /**
     * Returns the position indicator object owned by this map view.
     *
     * @return An instance of {@link PositionIndicator}.
     */
    public PositionIndicator getPositionIndicator() {
        return fragmentImpl.getPositionIndicator();
    }

    /**
     * Adds a listener for map rendering events.
     *
     * @param mapRenderListener the listener to add.
     */
    @SuppressWarnings("unused")
    public void addOnMapRenderListener(OnMapRenderListener mapRenderListener) {
        fragmentImpl.addOnMapRenderListener(mapRenderListener);
    }

    /**
     * Removes a listener for map rendering events.
     *
     * @param mapRenderListener the listener to remove.
     */
    @SuppressWarnings("unused")
    public void removeOnMapRenderListener(OnMapRenderListener mapRenderListener) {
        fragmentImpl.removeOnMapRenderListener(mapRenderListener);
    }

    /**
     * Captures the screen content of the map view and returns it through the given
     * {@link OnScreenCaptureListener} listener.
     *
     * @param listener the listener object to receive the screen capture image.
     */
    public void getScreenCapture(OnScreenCaptureListener listener) {
        fragmentImpl.getScreenCapture(listener);
    }

    /**
     * Sets an {@link android.view.View.OnTouchListener} to handle touch events on the map view.
     *
     * @param listener the listener to be notified.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        fragmentImpl.setOnTouchListener(listener);
    }

    /**
     * Registers an {@link MapMarker.OnTapListener} to be notified when a marker is tapped.
     *
     * @param tapListener the tap listener to use.
     */
    public void setMapMarkerTapListener(MapMarker.OnTapListener tapListener) {
        fragmentImpl.setMapMarkerTapListener(tapListener);
    }

    /**
     * Registers an {@link MapMarker.OnDragListener} to be notified when a marker is dragged.
     *
     * @param dragListener the drag listener to use.
     */
    public void setMapMarkerDragListener(MapMarker.OnDragListener dragListener) {
        fragmentImpl.setMapMarkerDragListener(dragListener);
    }

    /**
     * Adds an {@link MapView.IconGestureListener}.
     *
     * @param gestureListener the gesture listener to add.
     */
    public void addIconGestureListener(MapView.IconGestureListener gestureListener) {
        fragmentImpl.addIconGestureListener(gestureListener);
    }

    /**
     * Removes an {@link MapView.IconGestureListener}.
     *
     * @param gestureListener the gesture listener to remove.
     */
    public void removeIconGestureListener(MapView.IconGestureListener gestureListener) {
        fragmentImpl.removeIconGestureListener(gestureListener);
    }

    /**
     * Registers an {@link ClusterViewObject.OnTapListener} to be notified when a cluster marker
     * is tapped.
     *
     * @param tapListener the tap listener to use.
     */
    public void setClusterTapListener(ClusterViewObject.OnTapListener tapListener) {
        fragmentImpl.setClusterTapListener(tapListener);
    }

    /**
     * Sets the {@link Map} that this view holds.
     *
     * @param map The Map.
     */
    public void setMap(Map map) {
        fragmentImpl.setMap(map);
    }

    /**
     * Sets a boundary rectangle for rendering the copyright logo and text.
     *
     * @param copyrightNoticeRect Rectangle that represents the boundary
     *                            where copyright logo is to be rendered.
     */
    public void setCopyrightBoundaryRect(Rect copyrightNoticeRect) {
        fragmentImpl.setCopyrightBoundaryRect(copyrightNoticeRect);
    }

    /**
     * Sets the position of the copyright logo for the map fragment.
     *
     * @param position the new corner position of the copyright logo
     */
    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        fragmentImpl.setCopyrightLogoPosition(position);
    }

    /**
     * Sets the margin of the copyright logo for the map fragment.
     *
     * @param margin the margin expressed in pixels
     */
    public void setCopyrightMargin(int margin) {
        fragmentImpl.setCopyrightMargin(margin);
    }

    /**
     * Gets called when the system is inflating the view for the fragment.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        // Super runs first; the impl then reads the map attributes from the XML.
        super.onInflate(context, attrs, savedInstanceState);
        fragmentImpl.onInflate(attrs, savedInstanceState);
    }

    /**
     * Gets called when the system is creating the view for the fragment.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the application context, not the activity, so nothing handed to the retained impl
        // is tied to one activity instance. getActivity() must be attached at this point.
        return fragmentImpl.onCreateView(getActivity().getApplicationContext(), inflater, container, savedInstanceState);
    }

    /**
     * Gets called when the view hierarchy of the fragment is removed from the fragment manager.
     */
    @Override
    public void onDestroyView() {
        // The impl tears down its view before the base class detaches the fragment's view.
        fragmentImpl.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Called when the system is saving the instance of the fragment.
     *
     * @param outState The Bundle into which the map state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The impl writes the map state into outState before the base class saves the fragment
        // state into the same Bundle.
        fragmentImpl.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Only the impl receives this; the base implementation is not called.
        fragmentImpl.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Pauses the map view.
     */
    @Override
    public void onPause() {
        // The map pauses before the fragment does, and resumes only after super.onResume. The map
        // therefore runs only while the fragment is resumed.
        fragmentImpl.onPause();
        super.onPause();
    }

    /**
     * Resumes the map view.
     */
    @Override
    public void onResume() {
        // Super must run first here, mirroring the reverse order used in onPause.
        super.onResume();
        fragmentImpl.onResume();
    }
}
