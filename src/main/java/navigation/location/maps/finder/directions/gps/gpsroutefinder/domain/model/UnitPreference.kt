/*
 * Resolves a stored unit choice to a concrete UnitSystem, using the country code only for SYSTEM.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

enum class UnitPreference {
    SYSTEM, METRIC, IMPERIAL;

    fun resolve(countryCode: String?): UnitSystem = when (this) {
        METRIC -> UnitSystem.METRIC
        IMPERIAL -> UnitSystem.IMPERIAL
        // The code is uppercased first, so "us" gives IMPERIAL; a null or any other code gives
        // METRIC.
        SYSTEM -> if (countryCode?.uppercase() in setOf("US", "LR", "MM")) UnitSystem.IMPERIAL
        else UnitSystem.METRIC
    }
}
