package com.here.android.mpa.common;

import java.util.EnumSet;

/**
 * Representation of traffic sign.
 * <p>
 * Represents one traffic sign. This class describes detailed information about
 * traffic sign from user's perspective.
 */
public final class TrafficSign {

    /**
     * Directions in which the given traffic sign is applicable.
     */
    public enum Direction {
        /**
         * Traffic sign direction is undefined.
         */
        UNDEFINED(0),

        /**
         * Traffic sign is applicable for the current PathElement.
         */
        POSITIVE(1),

        /**
         * Traffic sign is applicable for the reversed PathElement.
         */
        NEGATIVE(2),

        /**
         * Traffic sign is applicable for both current and reversed PathElement.
         */
        BOTH(3);

        /**
         * The int values equal the declaration order. The TrafficSign constructor decodes by
         * position with values()[n], so reordering these constants changes the decoding.
         */
        private int value;

        private Direction(int value) {
            this.value = value;
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Locations in which the given traffic sign can be seen.
     */
    public enum Location {
        /**
         * Traffic sign location is undefined.
         */
        UNDEFINED(0),

        /**
         * Traffic sign is located on the right side.
         */
        RIGHT(1),

        /**
         * Traffic sign is located on the left side or median.
         */
        LEFT(2),

        /**
         * Traffic sign is located overhead.
         */
        OVERHEAD(3);

        /**
         * Decoded by position, like Direction, so keep the declaration order matching the values.
         */
        private int value;

        private Location(int value) {
            this.value = value;
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Category of the given traffic sign.
     */
    public enum Category {
        /**
         * Traffic sign category is undefined.
         */
        UNDEFINED(0),

        /**
         * Traffic sign is regulatory: sign specifies some order that must be respected.
         */
        REGULATORY_SIGN(1),

        /**
         * Traffic sign is informative: sign provides helpful information.
         */
        INFORMATIVE_SIGN(2),

        /**
         * Traffic sign is warning: driver must take some extra care and/or attention.
         */
        WARNING_SIGN(3);

        /**
         * Decoded by position, so the valid input range is 0 to 3.
         */
        private int value;

        private Category(int value) {
            this.value = value;
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Sub category of the given traffic sign.
     */
    public enum SubCategory {
        /**
         * Traffic sign sub-category is undefined.
         */
        UNDEFINED(0),

        /**
         * Traffic sign regards priority.
         */
        PRIORITY_SIGN(1);

        /**
         * Decoded by position, so only 0 and 1 are valid inputs.
         */
        private int value;

        private SubCategory(int value) {
            this.value = value;
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Transport types for which traffic sign is applicable.
     */
    public enum TransportType {
        /**
         * No special transport type.
         */
        NONE(0),

        /**
         * Trucks.
         */
        TRUCK(1),

        /**
         * Heavy Trucks.
         */
        HEAVY_TRUCK(1 << 1),

        /**
         * Buses.
         */
        BUS(1 << 2),

        /**
         * Auto trailers.
         */
        AUTO_TRAILER(1 << 3),

        /**
         * Motorhomes.
         */
        MOTORHOME(1 << 4),

        /**
         * Motorcycles.
         */
        MOTORCYCLE(1 << 5);

        /**
         * These are single-bit flags, not positions. Decoding goes through fromValue, not
         * values().
         */
        private int value = 0;

        private TransportType(int value) {
            this.value = value;
        }

        /**
         * Matches exactly one flag. 0, an unknown bit such as 64, or a combination such as 3
         * (TRUCK|HEAVY_TRUCK) all return NONE.
         */
        static TransportType fromValue(int value) {
            switch (value) {
                case 1: {
                    return TRUCK;
                }
                case 1 << 1: {
                    return HEAVY_TRUCK;
                }
                case 1 << 2: {
                    return BUS;
                }
                case 1 << 3: {
                    return AUTO_TRAILER;
                }
                case 1 << 4: {
                    return MOTORHOME;
                }
                case 1 << 5: {
                    return MOTORCYCLE;
                }
                default: {
                    return NONE;
                }
            }
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Weather conditions which affect visibility of the traffic sign.
     */
    public enum WeatherAffects {
        /**
         * No special weather conditions.
         */
        UNDEFINED(0),

        /**
         * Rain.
         */
        RAIN(1),

        /**
         * Snow.
         */
        SNOW(2),

        /**
         * Fog.
         */
        FOG(3);

        /**
         * Decoded by position, so the valid input range is 0 to 3.
         */
        private int value = 0;

        private WeatherAffects(int value) {
            this.value = value;
        }

        /**
         * Return value as appropriately typed int.
         *
         * @return Integer value.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Center point of the traffic sign.
     */
    public final com.here.android.mpa.common.GeoCoordinate coordinate;

    /**
     * Traffic sign main type.
     */
    public final int type;

    /**
     * Traffic sign category.
     */
    public final Category category;

    /**
     * Traffic sign sub category.
     */
    public final SubCategory subCategory;

    /**
     * Text on the traffic sign.
     */
    public final String signValue;

    /**
     * Sub type.
     */
    public final int subType;

    /**
     * Location at which the traffic sign is seen with driving direction.
     */
    public final Location location;

    /**
     * Direction in which traffic sign is visible.
     */
    public final Direction direction;

    /**
     * Duration of the traffic sign validity.
     */
    public final String duration;

    /**
     * Transport types for which traffic sign is applicable.
     */
    public final java.util.EnumSet<TransportType> applicableForTransportTypes;

    /**
     * Validity time span.
     */
    public final String validityTime;

    /**
     * Description of weather conditions which affect traffic sign visibility.
     */
    public final WeatherAffects weatherAffects;

    /**
     * Pre warning time.
     */
    public final String preWarning;

    /**
     * Constructor.
     */
    TrafficSign(
            GeoCoordinate coordinate,
            int type,
            int category,
            int subCategory,
            int location,
            int direction,
            int subType,
            int[] applicableForTransportTypes,
            int weatherAffects,
            String signValue,
            String duration,
            String preWarning,
            String validityTime) {
        this.coordinate = coordinate;
        this.type = type;
        // Each int is used as an array index. A value outside the declared range, such as category
        // 4, throws ArrayIndexOutOfBoundsException.
        this.category = Category.values()[category];
        this.subCategory = SubCategory.values()[subCategory];
        this.location = Location.values()[location];
        this.direction = Direction.values()[direction];
        this.subType = subType;
        // The EnumSet drops duplicates, and unmatched values collapse to NONE. For example, [1, 1,
        // 64] gives {TRUCK, NONE}, while an empty array gives an empty set, not {NONE}.
        EnumSet<TransportType> set = EnumSet.noneOf(TransportType.class);
        // A null array throws NullPointerException here.
        for (int value : applicableForTransportTypes) {
            set.add(TransportType.fromValue(value));
        }
        this.applicableForTransportTypes = set;
        // Decoded by position, like the other enums. Out-of-range values throw.
        this.weatherAffects = WeatherAffects.values()[weatherAffects];
        this.signValue = signValue;
        this.duration = duration;
        this.preWarning = preWarning;
        this.validityTime = validityTime;
    }
}
