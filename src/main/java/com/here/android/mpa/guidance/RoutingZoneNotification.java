package com.here.android.mpa.guidance;

import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.RoutingZoneNotificationImpl;

import java.util.List;

/**
 * Holds routing zones notification information
 */
public class RoutingZoneNotification {
    private final RoutingZoneNotificationImpl impl;

    static {
        // Registers the factory for wrapping impl objects. It is the only way to build an
        // instance, since the constructor is private.
        RoutingZoneNotificationImpl.setFactory(
                new PublicObjectFactory<RoutingZoneNotification, RoutingZoneNotificationImpl>() {
                    @Override
                    public RoutingZoneNotification create(RoutingZoneNotificationImpl impl) {
                        return new RoutingZoneNotification(impl);
                    }
                });
    }

    /**
     * Gets routing zones info for notification
     * 
     * @return {@link java.util.List} of {@link RoutingZonesInfo} for notification
     */
    public List<RoutingZonesInfo> getRoutingZonesInfo() {
        // The list is returned from the impl without copying.
        return impl.getRoutingZonesInfo();
    }

    /**
     * Returns selection of Route/Map matching mode
     * 
     * @return isOnRoute true if Route matching mode is selected. In case of Map matching mode
     *         selected, returns false
     */
    public boolean isOnRoute() {
        // A true result means route matching and false means map matching.
        return impl.isOnRoute();
    }

    /**
     * Private, so instances come only from the factory above.
     */
    private RoutingZoneNotification(RoutingZoneNotificationImpl impl) {
        this.impl = impl;
    }
}
