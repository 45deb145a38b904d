package com.here.android.mpa.ar;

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
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.nokia.maps.CompositeFragmentImpl;

/**
 * The composite fragment to use the {@link Map} object and
 * AR mode simultaneously.
 * Prior to using the fragment,
 * {@link AndroidXCompositeFragment#init(ApplicationContext, OnEngineInitListener)} should
 * be called to initialize the engine
 */
public class AndroidXCompositeFragment extends Fragment {

    /**
     * Every public call forwards to this delegate. The fragment is retained, so the delegate and
     * its engine state survive a configuration change along with it.
     */
    private final CompositeFragmentImpl delegate = new CompositeFragmentImpl();

    public AndroidXCompositeFragment()
    {
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    /**
     * Listeners are held by the delegate. Remove them with removeOnMapRenderListener so they are
     * not kept past their owner.
     */
    public void addOnMapRenderListener(OnMapRenderListener mapRenderListener)
    {
        delegate.addOnMapRenderListener(mapRenderListener);
    }

    /**
     *  Gets ARController object.
     *  @return ARController
     */
    public ARController getARController()
    {
        return delegate.getARController();
    }

    public ViewRect getClipRect()
    {
        return delegate.getClipRect();
    }

    public Rect getCopyrightBoundaryRect()
    {
        return delegate.getCopyrightBoundaryRect();
    }

    public int getCopyrightLogoHeight()
    {
        return delegate.getCopyrightLogoHeight();
    }

    public CopyrightLogoPosition getCopyrightLogoPosition()
    {
        return delegate.getCopyrightLogoPosition();
    }

    public int getCopyrightLogoWidth()
    {
        return delegate.getCopyrightLogoWidth();
    }

    public int getCopyrightMargin()
    {
        return delegate.getCopyrightMargin();
    }

    public int getHeight()
    {
        return delegate.getHeight();
    }

    /**
     * Returns map object.
     *
     * @return Map
     */
    public Map getMap()
    {
        return delegate.getMap();
    }

    /**
     * Gets MapGesture object.
     *
     * @return MapGesture
     */
    public MapGesture getMapGesture()
    {
        return delegate.getMapGesture();
    }

    /**
     * Gets screen capture, result is delivered to
     * OnScreenCaptureListener.onScreenCaptured.
     */
    public void getScreenCapture(OnScreenCaptureListener listener)
    {
        delegate.getScreenCapture(listener);
    }

    public int getWidth()
    {
        return delegate.getWidth();
    }

    /**
     * Initializes the engine
     *
     * @param listener Engine initialization callback
     */
    public void init(OnEngineInitListener listener)
    {
        // getActivity() is null until the fragment is attached, so only call this overload once it
        // is attached.
        delegate.init(new ApplicationContext(getActivity()), listener);
    }

    /**
     * Initializes the engine
     *
     * @param appContext Application context
     * @param listener Engine initialization callback
     */
    public void init(ApplicationContext appContext, OnEngineInitListener listener)
    {
        delegate.init(appContext, listener);
    }

    /**
     * Inflate the layout for this fragment
     *
     * @param inflater Layout inflater
     * @param container Parent view group
     * @param savedInstanceState Bundle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passes the current host activity. On a retained fragment this runs again after each
        // configuration change, against the new activity.
        return delegate.onCreateView(getActivity(), inflater, container, savedInstanceState);
    }

    /**
     * Use onDestroyView() to cleanup the Map instance. onDestroy() is not
     * called if an orientation change occurs.
     */
    @Override
    public void onDestroyView()
    {
        // The delegate releases its view-bound resources before the fragment's own view teardown
        // runs.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState)
    {
        super.onInflate(context, attrs, savedInstanceState);
        // The superclass handles inflation first. The delegate then reads the layout attributes
        // and any saved state.
        delegate.onInflate(attrs, savedInstanceState);
    }

    /**
     * Passes through any lifecycle events to the Map the fragment is displaying
     *
     */
    @Override
    public void onPause()
    {
        // Pause and resume are mirrored. The delegate pauses before the fragment does and resumes
        // after it, so it only runs while the fragment is resumed.
        delegate.onPause();
        super.onPause();
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The delegate writes its state into outState before the superclass saves the fragment
        // state.
        delegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void removeOnMapRenderListener(OnMapRenderListener mapRenderListener)
    {
        delegate.removeOnMapRenderListener(mapRenderListener);
    }

    /**
     *  This function sets the clip area for the Map.
     *  @param clipRect ViewRect
     *  @param orientationOfScreen PointF
     */
    public void setClipRect(ViewRect clipRect, PointF orientationOfScreen)
    {
        // The orientation variant also passes the screen orientation along with the clip area.
        delegate.setClipRect(clipRect, orientationOfScreen);
    }

    public void setClipRect(ViewRect clipRect)
    {
        delegate.setClipRect(clipRect);
    }

    /**
     * Sets the on-tap listener invoked when a specific clustered view is tapped.
     */
    public void setClusterTapListener(ClusterViewObject.OnTapListener listener)
    {
        delegate.setClusterTapListener(listener);
    }

    public void setCopyrightBoundaryRect(Rect copyrightBoundaryRect)
    {
        delegate.setCopyrightBoundaryRect(copyrightBoundaryRect);
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition copyrightLogoPosition)
    {
        delegate.setCopyrightLogoPosition(copyrightLogoPosition);
    }

    public void setCopyrightMargin(int copyrightMargin)
    {
        delegate.setCopyrightMargin(copyrightMargin);
    }

    public void setMapMarkerDragListener(MapMarker.OnDragListener listener)
    {
        delegate.setMapMarkerDragListener(listener);
    }

    /**
     * Adds MapMarker tap listener
     *
     * @param listener OnTapListener
     */
    public void setMapMarkerTapListener(MapMarker.OnTapListener listener)
    {
        delegate.setMapMarkerTapListener(listener);
    }

    public void setOnTouchListener(View.OnTouchListener listener)
    {
        delegate.setOnTouchListener(listener);
    }

}
