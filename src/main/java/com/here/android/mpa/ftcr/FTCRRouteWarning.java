package com.here.android.mpa.ftcr;

import com.nokia.maps.FTCRRouteWarningImpl;
import com.nokia.maps.PublicObjectFactory;

/**
 * Class represents warning specific to calculated route.
 */
public class FTCRRouteWarning {
    private final FTCRRouteWarningImpl impl;

    static {
        // Registers the factory that wraps impl objects. Instances come only through it, as the
        // constructor is private.
        FTCRRouteWarningImpl.setFactory(
                new PublicObjectFactory<FTCRRouteWarning, FTCRRouteWarningImpl>() {
                    @Override
                    public FTCRRouteWarning create(FTCRRouteWarningImpl impl) {
                        return new FTCRRouteWarning(impl);
                    }
                });
    }

    /**
     * Gets warning category type.
     *
     * @return warning category
     */
    public Category getCategory() {
        return impl.getCategory();
    }

    /**
     * Gets warning duration.
     *
     * @return warning duration
     */
    public long getDuration() {
        // Taken from the native layer without conversion.
        return impl.getDurationNative();
    }

    /**
     * Gets ISO country code for the warning.
     *
     * @return ISO country code for the warning
     */
    public String getIsoCountryCode() {
        return impl.getIsoCountryCodeNative();
    }

    /**
     * Gets detailed warning message.
     *
     * @return Warning detailed message
     */
    public String getMessage() {
        return impl.getMessageNative();
    }

    /**
     * Gets warning route link sequence number.
     *
     * @return warning route link sequence number
     */
    public int getRouteLinkIndex() {
        // The native value is a route link sequence number. It is exposed here under the name
        // index without any adjustment.
        return impl.getRouteLinkSeqNumberNative();
    }

    /**
     * Gets truck restriction category code.
     *
     * @return truck restriction category code
     */
    public int getTruckRestrictionCategoryCode() {
        // Returned as a raw int code. No enum mapping is applied here.
        return impl.getTruckRestrictionCategoryCodeNative();
    }

    /**
     * List of possible warning categories.
     */
    public enum Category {
        /**
         * Represents Unknown warning category.
         */
        UNKNOWN(0x00),
        /**
         * Represents Other warning category.
         */
        OTHER(0x01),
        /**
         * Represents Suspicious U-Turn warning category.
         */
        SUSPICIOUS_U_TURN(0x02),
        /**
         * Represents forbidden driving direction.
         */
        FORBIDDEN_DRIVING_DIRECTION(0x03),
        /**
         * Represents forbidden access.
         */
        FORBIDDEN_ACCESS(0x04),
        /**
         * Represents leaving no through traffic zone.
         */
        LEAVING_NO_THROUGH_TRAFFIC_ZONE(0x05),
        /**
         * Represents illegal U-Turn.
         */
        ILLEGAL_U_TURN(0x06),
        /**
         * Represents gate traversal.
         */
        GATE_TRAVERSAL(0x07),
        /**
         * Represents illegal turn.
         */
        ILLEGAL_TURN(0x08),
        /**
         * Toll calculation warning category: Represents street with this route link ID not found in
         * map database.
         */
        TOLL_COST_ROUTE_LINK_ID_NOT_FOUND_IN_MAP(0x09),
        /**
         * Toll calculation warning category: Represents FERRY route links on the route.
         */
        TOLL_COST_FERRY_LINKS_ON_ROUTE(0x0A),
        /**
         * Toll calculation warning category: Represents Vehicle specification parameter mismatch.
         */
        TOLL_COST_VEHICLE_SPEC_PARAM_MISMATCH(0x0B),
        /**
         * Toll calculation warning category: Represents vehicle specification parameter used is an
         * nearest match.
         */
        TOLL_COST_VEHICLE_NEAR_MATCH(0x0C),
        /**
         * Represents optional waypoint warning category.
         */
        OPTIONAL_WAY_POINT(0x0D),
        /**
         * Driver rest time warning category: Represents driver rest time note.
         */
        DRIVER_REST_TIME(0x0E),
        /**
         * Represents intermediate waypoint no through traffic warning category.
         */
        INTERMEDIATE_WAYPOINT_NO_THROUGH_TRAFFIC(0x0F),
        /**
         * Represents waiting for opening at a waypoint warning category.
         */
        WAITING_FOR_OPENING_AT_WAY_POINT(0x10),
        /**
         * Represents stopped due to Timeout.
         */
        STOPPED_DUE_TO_TIMEOUT(0x11),
        /**
         * Represents waiting to get link access warning category.
         */
        WAITING_TO_GET_LINK_ACCESS(0x12),
        /**
         * Represents road construction traversal warning category.
         */
        ROAD_CONSTRUCTION_TRAVERSAL(0x13),
        /**
         * Represents arriving earlier than requested warning category.
         */
        ARRIVING_EARLIER_THAN_REQUESTED(0x14),
        /**
         * Driver rest time warning category: Represents driver rest time violation note.
         */
        DRIVER_REST_TIME_VIOLATED(0x15),
        /**
         * Driver rest time warning category: Waypoint not reachable due driver rest times.
         */
        DRIVER_REST_TIME_TOO_LATE(0x16),
        /**
         * Toll cost calculation warning category: Represents TollPass violation warning.
         */
        TOLL_PASS_VIOLATION(0x17),
        /**
         * Represents environmental zone violation warning.
         */
        ENVIRONMENTAL_ZONE_VIOLATION(0x18);

        /**
         * Ids run without gaps from 0x00 to 0x18. fromId relies on each id being unique.
         */
        private final int m_id;

        Category(int id) {
            this.m_id = id;
        }
        /**
         * Creates {@link Category} object by specified id.
         *
         * @param id Category id
         *
         * @return Created object; {@code UNKNOWN} if the id does not match any category
         */
        public static Category fromId(int id) {
            // An id that matches nothing returns UNKNOWN, which is also the constant for id 0x00.
            // A caller therefore cannot tell an unrecognized id from a real 0.
            for (Category category : values()) {
                if (category.m_id == id) {
                    return category;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Private, so only the factory registered above creates instances.
     */
    private FTCRRouteWarning(FTCRRouteWarningImpl impl) {
        this.impl = impl;
    }
}
