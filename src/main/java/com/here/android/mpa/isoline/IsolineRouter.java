package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineRouterImpl;
import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.WrapperCache;

import java.util.List;

/**
 * Offline or online isoline router. Used to calculate one or multiple isolines from a single source
 * point.
 */
public class IsolineRouter {
    static {
        // Runs once when the class loads. It lets the impl layer read the impl out of a router, or
        // wrap an impl in a new router. A null impl yields null.
        IsolineRouterImpl.setFactories(
            new WrapperCache<IsolineRouter, IsolineRouterImpl>() {
                @Override
                public IsolineRouterImpl get(IsolineRouter isolineRouter) {
                    return isolineRouter.routerImpl;
                }
            },
            new PublicObjectFactory<IsolineRouter, IsolineRouterImpl>() {
                @Override
                public IsolineRouter create(IsolineRouterImpl isolineRouterImpl) {
                    return (isolineRouterImpl != null) ? new IsolineRouter(isolineRouterImpl) : null;
                }
            });
    }

    /**
     * The {@link IsolineRouter} notifies its registered listeners through this {@link Listener}
     * when the execution of the {@link IsolineRouter} has finished.
     */
    public interface Listener {
        /**
         * Notifies the listeners that the execution of the
         * {@link IsolineRouter#calculateIsoline(IsolinePlan, Listener)}
         * executed in the router has finished.
         *
         * @param isolines The calculated isolines.
         * @param isolineError The value indicating the state of the calculation operation.
         */
        public void onCalculateIsolineFinished(List<Isoline> isolines, IsolineError isolineError);
    }

    /**
     * This enumeration lists values that indicate whether a route is created online or offline.
     */
    public enum Connectivity {
        /**
         * Indicates a default route.
         */
        DEFAULT(0),
        /**
         * Indicates a route that has been, or is about to be calculated offline.
         */
        OFFLINE(1),
        /**
         * Indicates a route that has been, or is about to be calculated online.
         */
        ONLINE(2);

        /**
         * The codes happen to match the declaration order, but getValue() is the code to pass on
         * rather than ordinal().
         */
        private final int m_val;

        Connectivity(int val) {
            m_val = val;
        }

        public int getValue() {
            return m_val;
        }
    }

    private final IsolineRouterImpl routerImpl;

    /**
     * Each public router owns its own new impl.
     */
    public IsolineRouter() {
        this.routerImpl = new IsolineRouterImpl();
    }

    /**
     * Used only by the factory, which wraps an impl that already exists.
     */
    private IsolineRouter(IsolineRouterImpl isolineRouterImpl) {
        this.routerImpl = isolineRouterImpl;
    }

    /**
     * Starts an isoline calculation using the configuration provided by a given
     * {@link IsolinePlan} instance.
     *
     * @param isolinePlan the isoline calculation configuration
     * @param listener the listener to be called at the end of the calculation.
     */
    public void calculateIsoline(IsolinePlan isolinePlan, Listener listener)  {
        // Returns at once. The result and its IsolineError arrive only through the listener, and
        // isBusy() reports whether the calculation is still running.
        routerImpl.calculateIsoline(isolinePlan, listener);
    }

    /**
     * Cancels the isoline calculation.
     */
    public void cancel() {
        routerImpl.cancel();
    }

    /**
     * Returns whether the router is busy processing isoline calculation.
     *
     * @return true if an isoline calculation is being processed at the moment,
     * false otherwise.
     */
    public boolean isBusy() {
        return routerImpl.isBusy();
    }

    /**
     * Returns a value that indicates whether a route is provided using online or offline data.
     *
     * @return Whether the calculation uses online or offline data
     */
    public Connectivity getConnectivity() {
        // Returns whatever the impl holds, which is DEFAULT unless setConnectivity changed it
        // there.
        return routerImpl.getConnectivity();
    }

    /**
     * Defines whether a route should be provided using online or offline data.
     *
     * @param connectivity Whether the calculation should be performed with online or offline data
     *
     * @return This router for chaining
     */
    public IsolineRouter setConnectivity(Connectivity connectivity) {
        // Returns this so that calls can be chained.
        routerImpl.setConnectivity(connectivity);
        return this;
    }
}
