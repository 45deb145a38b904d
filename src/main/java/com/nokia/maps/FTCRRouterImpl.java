/*
 * Bridges route calculation requests to a native router and hands each result to the listener that
 * asked for it. calculateRoute converts the plan's waypoints and options, starts a native request
 * and stores the listener under the returned request id. onResult later takes that listener out of
 * the map and fetches the result in a task posted through TaskRunner. The map is the state shared
 * by calculation, cancellation and delivery: whichever of cancel or onResult removes the entry
 * first decides the outcome.
 */
package com.nokia.maps;

import android.util.Pair;

import com.here.android.mpa.ftcr.FTCRRoutePlan;
import com.here.android.mpa.ftcr.FTCRRouter;

import java.util.Collections;
import java.util.HashMap;

public class FTCRRouterImpl extends BaseNativeObject
{
    private HashMap<Integer, FTCRRouter.Listener> listeners = new HashMap<Integer, FTCRRouter.Listener>();

    native void createRouterNative();

    native void destroyNative();

    native int calculateRouteAsyncNative(RouteWaypointImpl[] waypoints, String xmlMask, FTCRRouteOptionsImpl options);

    native Pair<FTCRRouteImpl[], FTCRRouter.ErrorResponse> getResultNative(int requestId);

    native void cancelCurrentRequestNative(int requestId);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }

    public FTCRRouterImpl()
    {
        BaseNativeObject.ensureInitialized();
        createRouterNative();
    }

    /**
     * If the request was cancelled, its entry is already gone, so the result is never fetched or
     * reported.
     */
    void onResult(final int requestId) {
        final FTCRRouter.Listener listener = listeners.remove(requestId);

        if (listener == null) {
            return;
        }

        TaskRunner.post(new Runnable() {
            @Override
            public void run() {

                Pair<FTCRRouteImpl[], FTCRRouter.ErrorResponse> result = getResultNative(requestId);

                // A null native result is reported as an empty route list together with an error
                // response built here.
                if (result == null) {
                    listener.onCalculateRouteFinished(Collections.emptyList(), FTCRRouter.ErrorResponse.create("", 1));
                } else {
                    listener.onCalculateRouteFinished(FTCRRouteImpl.create(result.first), result.second);
                }
            }
        });
    }

    public FTCRRouter.CancellableTask calculateRoute(FTCRRoutePlan routePlan, FTCRRouter.Listener listener)
    {
        Preconditions.checkNotNull(routePlan);
        Preconditions.checkNotNull(listener);

        RouteWaypointImpl[] waypoints = RouteWaypointImpl.getArray(routePlan.getWaypoints());
        FTCRRouteOptionsImpl options = FTCRRouteOptionsImpl.get(routePlan.getRouteOptions());
        final int requestId = calculateRouteAsyncNative(waypoints, routePlan.getOverlay(), options);
        listeners.put(requestId, listener);
        return new FTCRRouter.CancellableTask() {
            @Override
            public void cancel() {
                // Removing first means that a cancel after delivery, or a second cancel, does
                // nothing on the native side.
                if (listeners.remove(requestId) != null) {
                    cancelCurrentRequestNative(requestId);
                }
            }
        };
    }
}
