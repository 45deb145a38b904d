package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.TruckRestrictionsInfoImpl;
import com.nokia.maps.WrapperCache;

import java.util.List;

/**
 * {@code TruckRestrictionsInfo} represents truck restrictions and related geometry.
 */
public final class TruckRestrictionsInfo {

    @Override
    public boolean equals(Object o) {
        return impl.equals(o);
    }

    /**
     * Gets the distance to the truck restrictions.
     *
     * @return Distance to the truck restrictions.
     */
    public int getDistance() {
        return impl.getDistance();
    }

    /**
     * Gets the road element for the truck restrictions.
     *
     * @return the RoadElement for the truck restrictions.
     */
    public RoadElement getRoadElement() {
        return impl.getRoadElement();
    }

    /**
     * Gets list of truck restrictions.
     *
     * @return list of TruckRestrictions.
     */
    public List<TruckRestriction> getTruckRestrictions() {
        return impl.getTruckRestrictions();
    }

    @Override
    public int hashCode() {
        // Derived from the impl, so wrappers around the same impl hash alike.
        return impl.hashCode();
    }

    /**
     * Private, so instances come only from the factory registered below.
     */
    private TruckRestrictionsInfo(TruckRestrictionsInfoImpl impl) {
        this.impl = impl;
    }

    private final TruckRestrictionsInfoImpl impl;

    static {
        // Registers two callbacks. The accessor reads the impl back out of a wrapper, and the
        // factory builds a wrapper from an impl.
        TruckRestrictionsInfoImpl.setAccessorAndFactory(
                new WrapperCache<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
                    @Override
                    public TruckRestrictionsInfoImpl get(TruckRestrictionsInfo o) {
                        return o.impl;
                    }
                },
                new PublicObjectFactory<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
                    @Override
                    public TruckRestrictionsInfo create(TruckRestrictionsInfoImpl impl) {
                        // A null impl yields null instead of a wrapper around null, so a missing
                        // result stays null for callers.
                        return impl != null ? new TruckRestrictionsInfo(impl) : null;
                    }
                });
    }
}
