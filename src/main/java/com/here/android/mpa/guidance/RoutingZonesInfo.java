package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.routing.RoutingZone;
import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.RoutingZonesInfoImpl;

import java.util.List;

/**
 * Holds routing zone information.
 */
public class RoutingZonesInfo {
    private final RoutingZonesInfoImpl impl;

    static {
        // Registers the factory that wraps impl objects. The private constructor makes it the only
        // creation path.
        RoutingZonesInfoImpl.setFactory(
                new PublicObjectFactory<RoutingZonesInfo, RoutingZonesInfoImpl>() {
                    @Override
                    public RoutingZonesInfo create(RoutingZonesInfoImpl impl) {
                        return new RoutingZonesInfo(impl);
                    }
                });
    }

    /**
     * Gets the distance to road element
     * 
     * @return distance
     */
    public int getDistance() {
        // Passed through from the impl as an int, without conversion.
        return impl.getDistance();
    }

    /**
     * Gets the {@link RoadElement}
     * 
     * @return {@link RoadElement}
     */
    public RoadElement getRoadElement() {
        return impl.getRoadElement();
    }

    /**
     * Gets the {@link RoutingZone} list for road element
     * 
     * @return list of {@link RoutingZone}
     */
    public List<RoutingZone> getRoutingZones() {
        // The list is returned from the impl without copying.
        return impl.getRoutingZones();
    }

    /**
     * Private, so only the registered factory creates instances.
     */
    private RoutingZonesInfo(RoutingZonesInfoImpl impl) {
        this.impl = impl;
    }
}
