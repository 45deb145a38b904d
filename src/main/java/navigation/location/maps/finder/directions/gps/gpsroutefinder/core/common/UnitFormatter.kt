package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import java.util.Locale
import kotlin.math.roundToInt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem

/**
 * Formats values stored in metric units (Celsius, metres per second, metres) for the chosen
 * [UnitSystem]: metric shows Celsius, km/h and km; imperial shows Fahrenheit, mph and miles.
 */
object UnitFormatter {

    private const val MS_TO_KMH = 3.6
    /**
     * Equal to 3600 / 1609.344; for example, 5 m/s is 11.18 mph, shown as 11.
     */
    private const val MS_TO_MPH = 2.2369362920544
    private const val METERS_PER_MILE = 1609.344
    private const val FEET_PER_METER = 3.28084

    /** The temperature as a whole number without a unit, e.g. "21" or "70". */
    fun temperatureValue(celsius: Double, system: UnitSystem): String {
        val value = when (system) {
            UnitSystem.METRIC -> celsius
            // For example, 21 C gives 69.8, shown as 70.
            UnitSystem.IMPERIAL -> celsius * 9.0 / 5.0 + 32.0
        }
        // roundToInt rounds halves up, so -0.5 gives 0 and 2.5 gives 3; a NaN input throws.
        return value.roundToInt().toString()
    }

    /** The unit letter shown after the degree sign: "C" or "F". */
    fun temperatureUnit(system: UnitSystem): String = when (system) {
        UnitSystem.METRIC -> "C"
        UnitSystem.IMPERIAL -> "F"
    }

    /** A speed given in metres per second, e.g. "18 km/h" or "11 mph". */
    fun speedFromMs(metersPerSecond: Double, system: UnitSystem): String = when (system) {
        UnitSystem.METRIC -> "${(metersPerSecond * MS_TO_KMH).roundToInt()} km/h"
        UnitSystem.IMPERIAL -> "${(metersPerSecond * MS_TO_MPH).roundToInt()} mph"
    }

    /** Same as [speedFromMs]. */
    fun speed(metersPerSecond: Double, system: UnitSystem): String = speedFromMs(metersPerSecond, system)

    /**
     * A distance given in metres: under 1 km as metres, otherwise km with one decimal below 10 km
     * ("850 m", "2.5 km", "12 km"); imperial uses feet under a tenth of a mile, then miles alike.
     */
    fun distance(meters: Int, system: UnitSystem): String = when (system) {
        UnitSystem.METRIC -> when {
            meters < 1000 -> "$meters m"
            // Uses the device locale, so the decimal mark may be a comma; 9,999 m shows as 10.0
            // km.
            meters < 10_000 -> String.format(Locale.getDefault(), "%.1f km", meters / 1000.0)
            else -> "${(meters / 1000.0).roundToInt()} km"
        }
        UnitSystem.IMPERIAL -> {
            val miles = meters / METERS_PER_MILE
            when {
                // Below 0.1 mile, which is about 161 m; for example, 100 m shows as 328 ft.
                miles < 0.1 -> "${(meters * FEET_PER_METER).roundToInt()} ft"
                miles < 10 -> String.format(Locale.getDefault(), "%.1f mi", miles)
                else -> "${miles.roundToInt()} mi"
            }
        }
    }

    private val COMPASS_POINTS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

    /** The 8-point compass direction for a bearing in degrees, e.g. 0 -> "N", 225 -> "SW". */
    fun windDirection(degrees: Int): String {
        // Brings negative bearings into range: -90 gives 270, which is W.
        val normalized = ((degrees % 360) + 360) % 360
        // Adding 22.5 centres each 45-degree sector; 338 gives 8, and % 8 wraps it to N.
        return COMPASS_POINTS[((normalized + 22.5) / 45.0).toInt() % 8]
    }
}
