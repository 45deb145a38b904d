package com.here.android.mpa.mapping;

import android.graphics.Color;

import com.here.android.mpa.ftcr.FTCRRoute;
import com.nokia.maps.FTCRMapRouteImpl;
import com.nokia.maps.MapPolylineImpl;

/**
 * An FTCRMapRoute object will represent FTCR Route object on the {@link Map} object and provide
 * customizable options for the rendering of the route.
 */
public class FTCRMapRoute extends MapObject {

    /**
     * This is default color of the route.
     */
    private static final int ROUTE_COLOR = Color.argb(0xff, 0x16, 0x52, 0xb4);


    /**
     * Access to the internal polyline implementation object.
     */
    private final MapPolylineImpl polylineImpl;


    /**
     * The impl is built from the given route.
     */
    public FTCRMapRoute (FTCRRoute route) {
        super(new FTCRMapRouteImpl(route));

        // mapObjectImpl is set by the super constructor, so this cast can only happen after it.
        // The cast holds because FTCRMapRouteImpl is a MapPolylineImpl.
        polylineImpl = (MapPolylineImpl) mapObjectImpl;

        // A road overlay and ROUTE_COLOR are applied at construction, so every route starts with
        // these until setColor changes the colour.
        polylineImpl.applyOverlayType(MapOverlayType.ROAD_OVERLAY);
        polylineImpl.applyLineColor(ROUTE_COLOR);
    }

    /**
     * Gets the route color.
     *
     * @return The route color.
     */
    public int getColor() {
        return polylineImpl.getLineColor();
    }

    /**
     * Gets the type of this FTCRMapRoute object.
     *
     * @return Type of the object ({@code Type.ROUTE}).
     */
    @Override
    public Type getType() {
        return Type.ROUTE;
    }

    /**
     * Sets the route color.
     *
     * @param color The route color.
     *
     * @return The current instance of {@link FTCRMapRoute} updated with color.
     */
    public FTCRMapRoute setColor(int color) {
        // Returns this so that calls can be chained.
        polylineImpl.applyLineColor(color);

        return this;
    }

}
