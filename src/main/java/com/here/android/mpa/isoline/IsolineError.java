package com.here.android.mpa.isoline;

/**
 * This enumeration lists possible isoline calculation error values.
 */
public enum IsolineError {
    /**
     * No errors.
     */
    NONE(0),
    /**
     * An unknown error occurred.
     */
    UNKNOWN(1),
    /**
     * Out of memory.
     */
    OUT_OF_MEMORY(2),
    /**
     * One of the calculation parameters is invalid.
     */
    INVALID_PARAMETERS(3),
    /**
     * Invalid operation.
     */
    INVALID_OPERATION(4),
    /**
     * The search region is too small or there is a disconnected road.
     */
    GRAPH_DISCONNECTED(5),
    /**
     * The calculation was cancelled before it was finished.
     */
    ROUTING_CANCELLED(6),
    /**
     * The application token or application context is invalid.
     */
    INVALID_CREDENTIALS(7),
    /**
     * An operation is not allowed.
     */
    OPERATION_NOT_ALLOWED(8),
    /**
     * No Network connectivity, failed to request the resource.
     */
    NO_CONNECTIVITY(9),
    /**
     * Map data is missing.
     */
    INSUFFICIENT_MAP_DATA(10),
    /**
     * Network communication error.
     */
    NETWORK_COMMUNICATION(11),
    /**
     * The map version is not supported.
     */
    UNSUPPORTED_MAP_VERSION(122);

    /**
     * Codes are not contiguous (the last one is 122), so ordinal() cannot stand in for the code.
     */
    private final int m_val;

    private IsolineError(int val) {
        m_val = val;
    }

    /**
     * Gets the IsolineError associated with given numerical value.
     *
     * @param value value to be checked
     * @return the corresponding IsolineError or UNKNOWN if given
     * value is not mapped to any of the enumeration values
     */
    public static IsolineError fromId(int value) {
        // Linear scan, and values() allocates a fresh array on each call.
        for (IsolineError v : IsolineError.values()) {
            if (v.m_val == value)
                return v;
        }
        // An unmatched code maps to UNKNOWN, never null. Code 1 gives the same result, so the two
        // cases cannot be told apart.
        return UNKNOWN;
    }
}
