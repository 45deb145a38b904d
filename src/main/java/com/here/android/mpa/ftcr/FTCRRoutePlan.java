package com.here.android.mpa.ftcr;

import com.here.android.mpa.routing.RouteWaypoint;
import com.nokia.maps.Preconditions;

import java.util.List;

/**
 * The class defines the object to hold route planning conditions:
 * <ul>
 * <li>List of waypoints</li>
 * <li>Options how the routing engine plans the route</li>.
 * </ul>
 */
public class FTCRRoutePlan {
    private final FTCRRouteOptions routeOptions;
    private final List<RouteWaypoint> waypoints;
    /**
     * The only mutable field. It stays null until setOverlay is called.
     */
    private String overlay;

    /**
     * Creates an instance with a list of {@link RouteWaypoint} containing waypoints information
     * and default {@link FTCRRouteOptions}.
     * <br><br>
     * <b>Note:</b>
     * If you need custom options, use {@link #FTCRRoutePlan(List, FTCRRouteOptions)}
     * instead.
     *
     * @param waypoints
     *          list of waypoints in plan, at least two
     */
    public FTCRRoutePlan(List<RouteWaypoint> waypoints) {
        // The null check must come first so that the size check below cannot fail with a null
        // dereference.
        Preconditions.checkNotNull(waypoints);
        Preconditions.checkArgument(waypoints.size() >= 2, "The list must have at least two waypoints.");

        // The caller's list is stored without copying. Later changes to it show up in the plan,
        // and the two-waypoint minimum is checked only here.
        this.waypoints = waypoints;
        // The one-argument form always gets a fresh default options object, never a shared one.
        this.routeOptions = new FTCRRouteOptions();
    }

    /**
     * Creates an instance with a list of {@link RouteWaypoint} containing waypoints information
     * and FTCRRouteOptions.
     *
     * @param waypoints
     *            list of waypoints in a plan, at least two
     * @param routeOptions
     *            {@link FTCRRouteOptions}
     */
    public FTCRRoutePlan(List<RouteWaypoint> waypoints,
                         FTCRRouteOptions routeOptions) {
        Preconditions.checkNotNull(waypoints);
        Preconditions.checkNotNull(routeOptions);
        Preconditions.checkArgument(waypoints.size() >= 2, "The list must have at least two waypoints.");

        this.waypoints = waypoints;
        this.routeOptions = routeOptions;
    }

    /**
     * Gets the overlay string.
     *
     * @return overlay string
     */
    public String getOverlay() {
        // Returns null when setOverlay was never called.
        return overlay;
    }

    /**
     * Gets the route options with which the route calculation will be performed.
     *
     * @return {@link FTCRRouteOptions} route options for this route plan
     */
    public FTCRRouteOptions getRouteOptions() {
        return routeOptions;
    }

    /**
     * Gets the list of {@link RouteWaypoint waypoints} in this route plan.
     *
     * @return {@link java.util.List} of {@link RouteWaypoint}
     */
    public List<RouteWaypoint> getWaypoints() {
        // Returns the stored list itself, so changes made through it change this plan.
        return waypoints;
    }

    /**
     * Sets the overlay string.
     *
     * @param overlay overlay string
     */
    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }
}
