/*
 * Java side of a native isoline plan: route options, isoline options, start and destination
 * waypoints, range type, ranges and traffic penalty mode. Setters convert public objects to their
 * impls before passing them to native code, and getters wrap native results back into public types
 * through the static helpers of the matching impl classes. Route options differ: the public object
 * is also cached in a field, so getRouteOptions returns the object last set, or wraps the native
 * value once and reuses it. setFactories must run before create, fromPlan or the copying
 * constructor.
 */
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;
import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RouteWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class IsolinePlanImpl extends BaseNativeObject {
    static {
        NativeLibraryLoader.load(IsolinePlan.class);
    }

    private static PublicObjectFactory<IsolinePlan, IsolinePlanImpl> planWrapper;

    private static WrapperCache<IsolinePlan, IsolinePlanImpl> planCache;

    private native void createIsolinePlanNative();

    private native void destroyIsolinePlanNative();

    private native RouteOptionsImpl getRouteOptionsNative();

    private native void setRouteOptionsNative(RouteOptionsImpl value);

    private native IsolineOptionsImpl getIsolineOptionsNative();

    private native void setIsolineOptionsNative(IsolineOptionsImpl value);

    private native RouteWaypointImpl getStartNative();

    private native void setStartNative(RouteWaypointImpl value);

    private native RouteWaypointImpl getDestinationNative();

    private native void setDestinationNative(RouteWaypointImpl value);

    private native int getRangeTypeNative();

    private native void setRangeTypeNative(int type);

    private native int[] getRangesNative();

    private native void setRangesNative(int[] ranges);

    private native int getTrafficPenaltyModeNative();

    private native void setTrafficPenaltyModeNative(int trafficPenaltyMode);

    public static void setFactories(WrapperCache<IsolinePlan, IsolinePlanImpl> cache, PublicObjectFactory<IsolinePlan, IsolinePlanImpl> f) {
        planCache = cache;
        planWrapper = f;
    }

    /**
     * A null impl yields null instead of reaching the factory.
     */
    static IsolinePlan create(IsolinePlanImpl nativeImpl) {
        return (nativeImpl != null) ? planWrapper.create(nativeImpl) : null;
    }

    public IsolinePlanImpl() {
        createIsolinePlanNative();
    }

    /**
     * Builds a new native plan and copies route options, isoline options, range type, ranges,
     * start and destination from the impl behind the given public plan. Route options go through
     * setRouteOptions so that the cached public object is filled as well.
     */
    public IsolinePlanImpl(IsolinePlan plan) {

        createIsolinePlanNative();
        final IsolinePlanImpl planImpl = IsolinePlanImpl
                .fromPlan(plan);

        this.setRouteOptions(planImpl.getRouteOptions());
        setIsolineOptionsNative(planImpl.getIsolineOptionsNative());
        setRangeTypeNative(planImpl.getRangeTypeNative());
        setRangesNative(planImpl.getRangesNative());
        setStartNative(planImpl.getStartNative());
        setDestinationNative(planImpl.getDestinationNative());
    }

    private IsolinePlanImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    /**
     * Looks up the impl behind a public plan in the registered cache; the copying constructor and
     * equals both rely on it.
     */
    static IsolinePlanImpl fromPlan(IsolinePlan plan){
        return planCache.get(plan);
    }

    public void setRouteOptions(RouteOptions options) {
        Objects.requireNonNull(options);
        // The cache is updated together with the native value, so getRouteOptions returns this
        // same object afterwards.
        routeOptions = options;
        setRouteOptionsNative(RouteOptionsImpl.get(options));
    }

    /**
     * Null until set or first read; after that, getRouteOptions no longer asks native code.
     */
    private RouteOptions routeOptions = null;

    public RouteOptions getRouteOptions() {
        if (routeOptions == null) {
            routeOptions = RouteOptionsImpl.create(getRouteOptionsNative());
        }
        return routeOptions;
    }

    public void setIsolineOptions(IsolineOptions options) {
        Objects.requireNonNull(options);
        setIsolineOptionsNative(IsolineOptionsImpl.fromOptions(options));
    }

    public IsolineOptions getIsolineOptions() {
        // Returns a new public wrapper around the impl the native plan holds, or null when it
        // holds none.
        return IsolineOptionsImpl.create(getIsolineOptionsNative());
    }


    public void setStart(RouteWaypoint start) {
        setStartNative(RouteWaypointImpl.get(start));
    }

    public RouteWaypoint getStart() {
        return RouteWaypointImpl.create(getStartNative());
    }

    public void setDestination(RouteWaypoint destination) {
        Preconditions.checkNotNull(destination);
        setDestinationNative(RouteWaypointImpl.get(destination));
    }

    public RouteWaypoint getDestination() {
        return RouteWaypointImpl.create(getDestinationNative());
    }

    public void setRangeType(IsolinePlan.RangeType type) {
        // Stores the enum's numeric value, which getRangeType maps back.
        setRangeTypeNative(type.value());
    }

    public IsolinePlan.RangeType getRangeType() {
        final int typeValue = getRangeTypeNative();

        // Native 1 and 2 map to DISTANCE and TIME; any other value, including 0, reads back as
        // UNDEFINED.
        switch (typeValue) {
            case 1:
                return IsolinePlan.RangeType.DISTANCE;
            case 2:
                return IsolinePlan.RangeType.TIME;
            default:
                return IsolinePlan.RangeType.UNDEFINED;
        }
    }

    public void setRanges(List<Integer> ranges) {
        Preconditions.checkNotNull(ranges);

        // Copies the ranges into a primitive array in list order; a null element fails while it is
        // unboxed.
        final int[] nRanges = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); ++i) {
            nRanges[i] = ranges.get(i);
        }
        setRangesNative(nRanges);
    }

    public List<Integer> getRanges() {
        final List<Integer> ranges = new ArrayList<Integer>();
        final int[] nRanges = getRangesNative();
        // Each call builds a new list from the native array, so changes to the returned list are
        // not seen by the plan.
        for (int i : nRanges) {
            ranges.add(i);
        }
        return ranges;
    }

    public void setTrafficPenaltyMode(Route.TrafficPenaltyMode mode) {
        setTrafficPenaltyModeNative(mode.value());
    }

    public Route.TrafficPenaltyMode getTrafficPenaltyMode() {
        final int modeValue = getTrafficPenaltyModeNative();

        // Only 1 and 3 are mapped explicitly; every other native value reads back as DISABLED.
        switch (modeValue) {
            case 1:
                return Route.TrafficPenaltyMode.OPTIMAL;
            case 3:
                return Route.TrafficPenaltyMode.AVOID_LONG_TERM_CLOSURES;
            default:
                return Route.TrafficPenaltyMode.DISABLED;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (IsolinePlanImpl.class != obj.getClass()) {
            return false;
        }

        // Convert to implementation:
        IsolinePlanImpl other = null;
        if (obj instanceof IsolinePlan) {
            other = IsolinePlanImpl.fromPlan((IsolinePlan)obj);
        } else {
            other = (IsolinePlanImpl)obj;
        }

        // Route options compare through their public wrappers. Isoline options compare through
        // IsolineOptionsImpl.equals, which checks quality, view resolution and the
        // single-component flag.
        if (!getRouteOptions().equals(other.getRouteOptions())) {
            return false;
        }

        if (!getIsolineOptionsNative().equals(other.getIsolineOptionsNative())) {
            return false;
        }

        if (getRangeTypeNative() != other.getRangeTypeNative()) {
            return false;
        }

        final int[] thisRanges = getRangesNative();
        final int[] otherRanges = other.getRangesNative();

        // Ranges must match in length and then element by element in order.
        if (thisRanges.length != otherRanges.length) {
            return false;
        }

        for (int i = 0; i < thisRanges.length; ++i) {
            if (thisRanges[i] != otherRanges[i]) {
                return false;
            }
        }

        if (!getStart().equals(other.getStart())) {
            return false;
        }

        if (!getDestination().equals(other.getDestination())) {
            return false;
        }

        return true;
    }

    @Override
    protected void finalize() {
        // A zero pointer means there is nothing native to release.
        if (nativeptr != 0) {
            destroyIsolinePlanNative();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getRouteOptionsNative().hashCode();
        result = prime * result + getIsolineOptionsNative().hashCode();
        result = prime * result + getRangeTypeNative();
        // Arrays.hashCode hashes the ranges by content, matching the element-wise check in equals.
        result = prime * result + Arrays.hashCode(getRangesNative());
        result = prime * result + getStartNative().hashCode();
        result = prime * result + getDestinationNative().hashCode();

        return result;
    }
}
