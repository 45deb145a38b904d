// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.NavigationManager (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Guidance along a route. startNavigation / simulate keep the route and the mode, then tell the listeners (on the
 * main thread) that the running state and the mode changed and give one position, the route's start; the position
 * does not move on. The next maneuver is the route's second, the one after it the third. stop() ends guidance and
 * tells onEnded with the mode that ended. A new application starts with no guidance.
 */
public class NavigationManager {

    public enum NavigationMode { NONE, NAVIGATION, SIMULATION }

    public enum MapUpdateMode { NONE, ROADVIEW }

    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition geoPosition) {
        }
    }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode navigationMode) {
        }

        public void onMapUpdateModeChanged(MapUpdateMode mapUpdateMode) {
        }

        public void onRouteUpdated(Route route) {
        }

        public void onCountryInfo(String currentCountry, String nextCountry) {
        }
    }

    private static NavigationManager instance;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final VoiceGuidanceOptions voiceGuidanceOptions = new VoiceGuidanceOptions();
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private final List<WeakReference<PositionListener>> positionListeners = new ArrayList<>();
    private Map map;
    private Route route;
    private NavigationMode navigationMode = NavigationMode.NONE;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;

    private NavigationManager(Context app) {
        this.app = app;
    }

    public static synchronized NavigationManager getInstance() {
        Context current = MapEngine.getAppContext();
        if (instance == null || instance.app != current) {
            instance = new NavigationManager(current);
        }
        return instance;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public VoiceGuidanceOptions getVoiceGuidanceOptions() {
        return voiceGuidanceOptions;
    }

    public void setMapUpdateMode(MapUpdateMode mode) {
        if (mode == mapUpdateMode) {
            return;
        }
        mapUpdateMode = mode;
        main.post(() -> {
            for (NavigationManagerEventListener l : live(eventListeners)) {
                l.onMapUpdateModeChanged(mode);
            }
        });
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> listener) {
        eventListeners.add(listener);
    }

    public void addPositionListener(WeakReference<PositionListener> listener) {
        positionListeners.add(listener);
    }

    /**
     * Returns nothing here; the real call returns an Error telling whether guidance started.
     */
    public void startNavigation(Route route) {
        begin(route, NavigationMode.NAVIGATION);
    }

    /** Guidance along the route as if driven at the given speed; the position stays at the start. */
    public void simulate(Route route, long speed) {
        // The speed is ignored here; the real simulation moves the position along the route at
        // that speed.
        begin(route, NavigationMode.SIMULATION);
    }

    public void stop() {
        if (navigationMode == NavigationMode.NONE) {
            return;
        }
        NavigationMode ended = navigationMode;
        navigationMode = NavigationMode.NONE;
        route = null;
        main.post(() -> {
            for (NavigationManagerEventListener l : live(eventListeners)) {
                l.onEnded(ended);
                l.onRunningStateChanged();
                l.onNavigationModeChanged();
            }
        });
    }

    /** NONE, NAVIGATION or SIMULATION. */
    public NavigationMode getNavigationMode() {
        return navigationMode;
    }

    /**
     * Fixed to the route's second maneuver; the real one follows the current position along the
     * route.
     */
    public Maneuver getNextManeuver() {
        return maneuver(1);
    }

    public Maneuver getAfterNextManeuver() {
        return maneuver(2);
    }

    private Maneuver maneuver(int index) {
        if (route == null || route.getManeuvers().size() <= index) {
            return null;
        }
        return route.getManeuvers().get(index);
    }

    private void begin(Route route, NavigationMode mode) {
        this.route = route;
        navigationMode = mode;
        GeoPosition start = new GeoPosition(route.getManeuvers().get(0).getCoordinate());
        main.post(() -> {
            for (NavigationManagerEventListener l : live(eventListeners)) {
                l.onRunningStateChanged();
                l.onNavigationModeChanged();
            }
            if (map != null && mapUpdateMode == MapUpdateMode.ROADVIEW) {
                map.setCenter(start.getCoordinate(), Map.Animation.NONE);
            }
            for (PositionListener l : live(positionListeners)) {
                l.onPositionUpdated(start);
            }
        });
    }

    private static <T> List<T> live(List<WeakReference<T>> references) {
        List<T> alive = new ArrayList<>();
        for (WeakReference<T> reference : new ArrayList<>(references)) {
            T listener = reference.get();
            if (listener == null) {
                references.remove(reference);
            } else {
                alive.add(listener);
            }
        }
        return alive;
    }
}
