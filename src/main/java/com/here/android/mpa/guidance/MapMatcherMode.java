package com.here.android.mpa.guidance;

/**
 * Enumeration type specifying map matcher modes.
 * 
 */
public enum MapMatcherMode {

    /**
     * Map matcher will be on road's user's mode of transport
     * (passenger car vehicle for example).
     */
    CAR(0x01),

    /**
     * Map matcher will be on pedestrian mode of transport.
     */
    PEDESTRIAN(0x02),

    /**
     * A large vehicle for transporting freight (Light truck/Heavy truck)
     */
    TRUCK(0x03),

    /**
     * An informal term for motorcycle and mopeds
     */
    SCOOTER(0x04),

    /**
     * Represents bus mode of transport
     */
    BUS(0x05);

    /**
     * Holds the integer id associated with this enumeration value.
     */
    private int m_id;

    /**
     * Creates an enumeration element with the given integer id.
     * 
     * @param id
     *            integer value for map matcher mode enum element.
     */
    private MapMatcherMode(int id) {
        // Ids start at 0x01, so no mode has id 0. The field is written only here.
        m_id = id;
    }

    /**
     * Returns an integer value associated with enumeration element.
     * 
     * @return int enumeration element integer value.
     */
    public int id() {
        // Returns the fixed id given at construction, from 0x01 for CAR to 0x05 for BUS.
        return m_id;
    }
}
