/*
 * Runs isoline calculations on the native router one at a time and delivers each result to the
 * caller's listener. calculateIsoline checks its arguments and calls startCalculation, which
 * refuses the request while one is busy or its listener is still pending. Otherwise it records the
 * listener, marks the router busy and runs the native calculation on a new thread.
 * calculateIsolineFinished wraps the native results and hands them to dispatchResult, which calls
 * the listener directly or posts it through TaskRunner depending on MapSettings, and then clears
 * busy.
 */
package com.nokia.maps;

import com.here.android.mpa.isoline.Isoline;
import com.here.android.mpa.isoline.IsolineError;
import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.isoline.IsolineRouter;

import java.util.ArrayList;

public class IsolineRouterImpl extends BaseNativeObject {

    private native void createIsolineRouterNative();

    private native void destroyIsolineRouterNative();

    private native void calculateIsolineNative(IsolinePlanImpl plan);

    public synchronized native void cancelNative();

    private native int getConnectivityNative();

    private native void setConnectivityNative(int connectivity);

    public static void setFactories(WrapperCache<IsolineRouter, IsolineRouterImpl> cache, PublicObjectFactory<IsolineRouter, IsolineRouterImpl> f) {
    }

    public IsolineRouterImpl() {
        createIsolineRouterNative();
    }


    private IsolineRouterImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    private boolean busy = false;
    /**
     * Volatile because notifyListener may run in a posted task that does not hold the router's
     * lock.
     */
    private volatile IsolineRouter.Listener listener = null;

    private synchronized IsolineError startCalculation(IsolinePlan plan, IsolineRouter.Listener l) {

        if (busy) {
            return IsolineError.INVALID_OPERATION;
        }

        // The listener is cleared only when the result is delivered, so with posted callbacks a
        // new request is refused until that task has run, even after busy is cleared.
        if (this.listener != null) {
            return IsolineError.INVALID_OPERATION;
        }
        this.listener = l;

        this.listener.hashCode();

        busy = true;

        final IsolinePlanImpl planImpl = IsolinePlanImpl
                .fromPlan(plan);

        // The native call runs on its own thread, so this synchronized method returns without
        // waiting for the result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                calculateIsolineNative(planImpl);
            }
        }

        ).start();

        return IsolineError.NONE;
    }

    synchronized void calculateIsolineFinished(int isolineError, boolean useless, IsolineImpl[] implArray) {
        final IsolineError error = IsolineError.fromId(isolineError);
        final ArrayList<Isoline> isolines = new ArrayList<Isoline>();

        // A null array gives an empty list, so a listener always receives a list.
        if (implArray != null)  {
            for (IsolineImpl impl : implArray) {
                isolines.add(IsolineImpl.create(impl));
            }
        }

        dispatchResult(error, isolines);

        // busy is cleared only after dispatch, so a listener called directly that starts a new
        // calculation from its callback is refused.
        busy = false;
    }

    public synchronized void cancel() {
        // Only a running calculation is cancelled; otherwise nothing happens.
        if (busy) {
            cancelNative();
        }
    }

    public synchronized void setConnectivity(IsolineRouter.Connectivity connectivity) {
        setConnectivityNative(connectivity.getValue());
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized IsolineRouter.Connectivity getConnectivity() {
        final int connectivityValue = getConnectivityNative();

        // Native 1 and 2 map to OFFLINE and ONLINE; other values read back as DEFAULT.
        switch (connectivityValue) {
            case 1:
                return IsolineRouter.Connectivity.OFFLINE;
            case 2:
                return IsolineRouter.Connectivity.ONLINE;
            default:
                return IsolineRouter.Connectivity.DEFAULT;
        }
    }

    public synchronized void calculateIsoline(IsolinePlan plan, IsolineRouter.Listener l) {
        Preconditions.checkNotNull(plan, "Plan shouldn't be null");
        Preconditions.checkNotNull(l, "Listener shouldn't be null");
        final IsolineError error = startCalculation(plan, l);

        // A refused request hears the error on its own listener, as dispatchResult would call it;
        // the running request keeps its listener for its own result.
        if (error != IsolineError.NONE) {
            if (!MapSettings.isCallbackOnMainThread()) {
                l.onCalculateIsolineFinished(new ArrayList<Isoline>(), error);
            } else {
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onCalculateIsolineFinished(new ArrayList<Isoline>(), error);
                    }
                });
            }
        }
    }

    private void notifyListener(IsolineError error, ArrayList<Isoline> isolines) {
        if (this.listener != null) {
            // The listener is copied and the field cleared before the call, so each stored
            // listener is notified once.
            IsolineRouter.Listener listener = this.listener;
            this.listener = null;
            listener.onCalculateIsolineFinished(isolines, error);
        }
    }

    @Override
    protected void finalize() {
        if (nativeptr != 0) {
            destroyIsolineRouterNative();
        }
    }

    private void dispatchResult(final IsolineError error, final ArrayList<Isoline> isolines) {
        if (!MapSettings.isCallbackOnMainThread()) {
            notifyListener(error, isolines);
        } else {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    notifyListener(error, isolines);
                }
            });
        }
    }

}
