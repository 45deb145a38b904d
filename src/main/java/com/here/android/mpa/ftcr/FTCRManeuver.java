package com.here.android.mpa.ftcr;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.FTCRManeuverImpl;
import com.nokia.maps.PublicObjectFactory;

import java.util.List;

public class FTCRManeuver {
    private final FTCRManeuverImpl impl;

    static {
        // Registers the factory that turns an impl into this wrapper. The private constructor
        // leaves this factory as the only way to create an instance.
        FTCRManeuverImpl.setFactory(
                new PublicObjectFactory<FTCRManeuver, FTCRManeuverImpl>() {
                    @Override
                    public FTCRManeuver create(FTCRManeuverImpl impl) {
                        return new FTCRManeuver(impl);
                    }
                });
    }

    private FTCRManeuver(FTCRManeuverImpl impl) {
        this.impl = impl;
    }

    /**
     * Action enumeration.
     */
    public enum Action {
        /**
         * Ids run without gaps from 0x00 to 0x35, and INVALID sits apart at 0xFF. Roundabout exits
         * follow a fixed offset: left exit n is 0x1D + n and right exit n is 0x29 + n. For
         * example, RIGHT_ROUNDABOUT_EXIT_12 is 0x29 + 12 = 0x35.
         */
        UNDEFINED(0x00),
        /**
         * Depart to fixed first destination
         */
        DEPART (0x01),
        /**
         * Depart to airport
         */
        DEPART_AIRPORT(0x02),
        /**
         * Arrive to destination
         */
        ARRIVE(0x03),
        /**
         * Arrive at airport
         */
        ARRIVE_AIRPORT(0x04),
        /**
         * Arrive at destination on left
         */
        ARRIVE_LEFT(0x05),
        /**
         * Arrive at destination on right
         */
        ARRIVE_RIGHT(0x06),
        /**
         * Left loop
         */
        LEFT_LOOP(0x07),
        /**
         * Left U-turn
         */
        LEFT_U_TURN(0x08),
        /**
         * Take a sharp turn left
         */
        SHARP_LEFT_TURN(0x09),
        /**
         * Take a left turn
         */
        LEFT_TURN(0x0A),
        /**
         * Take a slight left turn
         */
        SLIGHT_LEFT_TURN(0x0B),
        /**
         * Continue on the current road
         */
        CONTINUE_ON(0x0C),
        /**
         * Take a slight right turn
         */
        SLIGHT_RIGHT_TURN(0x0D),
        /**
         * Take a right turn
         */
        RIGHT_TURN(0x0E),
        /**
         * Take a sharp turn right
         */
        SHARP_RIGHT_TURN(0x0F),
        /**
         * Right U-turn
         */
        RIGHT_U_TURN(0x10),
        /**
         * Right loop
         */
        RIGHT_LOOP(0x11),
        /**
         * Leave from the left
         */
        LEFT_EXIT(0x12),
        /**
         * Leave from the right
         */
        RIGHT_EXIT(0x13),
        /**
         * Take the left slip road
         */
        LEFT_RAMP(0x14),
        /**
         * Take the right slip road
         */
        RIGHT_RAMP(0x15),
        /**
         * Keep left
         */
        LEFT_FORK(0x16),
        /**
         * Keep middle
         */
        MIDDLE_FORK(0x17),
        /**
         * Keep right
         */
        RIGHT_FORK(0x18),
        /**
         * Merge onto left lane
         */
        LEFT_MERGE(0x19),
        /**
         * merge onto right lane
         */
        RIGHT_MERGE(0x1A),
        /**
         * Change street name
         */
        NAME_CHANGE(0x1B),
        /**
         * Take a traffic circle
         */
        TRAFFIC_CIRCLE(0x1C),
        /**
         * Take a ferry
         */
        FERRY(0x1D),
        /**
         * Traffic Circle Left Exit 1
         */
        LEFT_ROUNDABOUT_EXIT_1(0x1E),
        /**
         * Traffic Circle Left Exit 2
         */
        LEFT_ROUNDABOUT_EXIT_2(0x1F),
        /**
         * Traffic Circle Left Exit 3
         */
        LEFT_ROUNDABOUT_EXIT_3(0x20),
        /**
         * Traffic Circle Left Exit 4
         */
        LEFT_ROUNDABOUT_EXIT_4(0x21),
        /**
         * Traffic Circle Left Exit 5
         */
        LEFT_ROUNDABOUT_EXIT_5(0x22),
        /**
         * Traffic Circle Left Exit 6
         */
        LEFT_ROUNDABOUT_EXIT_6(0x23),
        /**
         * Traffic Circle Left Exit 7
         */
        LEFT_ROUNDABOUT_EXIT_7(0x24),
        /**
         * Traffic Circle Left Exit 8
         */
        LEFT_ROUNDABOUT_EXIT_8(0x25),
        /**
         * Traffic Circle Left Exit 9
         */
        LEFT_ROUNDABOUT_EXIT_9(0x26),
        /**
         * Traffic Circle Left Exit 10
         */
        LEFT_ROUNDABOUT_EXIT_10(0x27),
        /**
         * Traffic Circle Left Exit 11
         */
        LEFT_ROUNDABOUT_EXIT_11(0x28),
        /**
         * Traffic Circle Left Exit 12
         */
        LEFT_ROUNDABOUT_EXIT_12(0x29),
        /**
         * Traffic Circle Right Exit 1
         */
        RIGHT_ROUNDABOUT_EXIT_1(0x2A),
        /**
         * Traffic Circle Right Exit 2
         */
        RIGHT_ROUNDABOUT_EXIT_2(0x2B),
        /**
         * Traffic Circle Right Exit 3
         */
        RIGHT_ROUNDABOUT_EXIT_3(0x2C),
        /**
         * Traffic Circle Right Exit 4
         */
        RIGHT_ROUNDABOUT_EXIT_4(0x2D),
        /**
         * Traffic Circle Right Exit 5
         */
        RIGHT_ROUNDABOUT_EXIT_5(0x2E),
        /**
         * Traffic Circle Right Exit 6
         */
        RIGHT_ROUNDABOUT_EXIT_6(0x2F),
        /**
         * Traffic Circle Right Exit 7
         */
        RIGHT_ROUNDABOUT_EXIT_7(0x30),
        /**
         * Traffic Circle Right Exit 8
         */
        RIGHT_ROUNDABOUT_EXIT_8(0x31),
        /**
         * Traffic Circle Right Exit 9
         */
        RIGHT_ROUNDABOUT_EXIT_9(0x32),
        /**
         * Traffic Circle Right Exit 10
         */
        RIGHT_ROUNDABOUT_EXIT_10(0x33),
        /**
         * Traffic Circle Right Exit 11
         */
        RIGHT_ROUNDABOUT_EXIT_11(0x34),
        /**
         * Traffic Circle Right Exit 12
         */
        RIGHT_ROUNDABOUT_EXIT_12(0x35),
        /**
         * Invalid action id.
         */
        INVALID(0xFF);

        /**
         * Package-visible and final. fromId compares against it, so two constants must never share
         * a value or the earlier one would shadow the later.
         */
        final int value;

        Action(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Creates a new instance from a numeric {@code id}
         *
         * @param id specifies the action identifier
         * @return new instance; {@code INVALID} if the provided {@code id} is invalid
         */
        public static Action fromId(int id) {
            // A linear scan over values(), which builds a new array on each call. Id 0 matches
            // UNDEFINED; only ids outside the table fall through to INVALID. The result is never
            // null.
            for (Action action : values()) {
                if (action.value == id) {
                    return action;
                }
            }
            return INVALID;
        }
    }

    /**
     * {@code FTCRManeuver.Direction} enumeration defines direction types
     */
    public enum Direction {
        /**
         *  Represents undefined direction
         */
        UNDEFINED (0x00),
        /**
         * Represents forward direction type
         */
        FORWARD(0x01),
        /**
         * Represents bear right direction type
         */
        BEAR_RIGHT (0x02),
        LIGHT_RIGHT (0x03),
        /**
         * Represents right direction type
         */
        RIGHT(0x04),
        /**
         * Represents heavy right direction type
         */
        HARD_RIGHT(0x05),
        /**
         * U Turn Right
         */
        U_TURN_RIGHT(0x06),
        /**
         * Represents bear left direction type
         */
        BEAR_LEFT (0x07),
        /**
         * Light left turn
         */
        LIGHT_LEFT (0x08),
        /**
         * Left turn
         */
        LEFT(0x09),
        /**
         * Heavy left turn
         */
        HARD_LEFT (0x0A),
        /**
         * U turn left
         */
        U_TURN_LEFT(0x0B),
        /**
         * Invalid direction id.
         */
        INVALID(0xFF);

        /**
         * Right-hand kinds run 0x02 to 0x06 and left-hand kinds 0x07 to 0x0B in the same order.
         * Each left value is its right counterpart plus 5, e.g. RIGHT 0x04 and LEFT 0x09.
         */
        final int value;

        Direction(int value) {
            this.value = value;
        }

        /**
         * Creates a new instance from a numeric {@code id}
         *
         * @param id specifies the direction identifier
         * @return new instance; {@code INVALID} if the provided {@code id} is invalid
         */
        public static Direction fromId(int id) {
            // An unknown id yields INVALID rather than null or an exception, so callers can switch
            // on the result directly.
            for (Direction direction: values()) {
                if (direction.value == id) {
                    return direction;
                }
            }
            return INVALID;
        }
    }

    public String getInstruction() {
        return impl.getInstructionNative();
    }

    public Direction getDirection() {
        // The raw native id is mapped here. Any value outside the table becomes INVALID instead of
        // throwing.
        return Direction.fromId(impl.getDirectionNative());
    }

    public Action getAction() {
        // As with getDirection, an id the enum does not list becomes INVALID.
        return Action.fromId(impl.getActionNative());
    }

    public java.util.List<FTCRLaneInformation> getLaneInformation() {
        // The list is returned from the impl as is and is not copied here.
        return impl.getLaneInformation();
    }

    public long getLength() {
        // Passed through unchanged from the native layer; no unit conversion happens here.
        return impl.getLengthNative();
    }

    public java.util.List<String> getNextRoadNames() {
        return impl.getNextRoadNamesNative();
    }

    public GeoCoordinate getPosition() {
        return impl.getPosition();
    }

    public java.util.List<String> getRoadNames() {
        return impl.getRoadNamesNative();
    }

    public long getTravelTime() {
        // Passed through unchanged from the native layer, like getLength.
        return impl.getTravelTimeNative();
    }
}
