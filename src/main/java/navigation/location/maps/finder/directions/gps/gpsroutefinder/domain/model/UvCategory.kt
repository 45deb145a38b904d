package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/**
 * The WHO UV index bands: 0-2 low, 3-5 moderate, 6-7 high, 8-10 very high, 11+ extreme.
 */
enum class UvCategory(val label: String) {
    LOW("Low"),
    MODERATE("Moderate"),
    HIGH("High"),
    VERY_HIGH("Very high"),
    EXTREME("Extreme");

    companion object {
        /**
         * The index is rounded first, so 2.4 is LOW and 2.5 is MODERATE; a null or negative index
         * counts as LOW.
         */
        fun fromIndex(index: Double?): UvCategory {
            val rounded = Math.round(index ?: 0.0)
            return when {
                rounded <= 2 -> LOW
                rounded <= 5 -> MODERATE
                rounded <= 7 -> HIGH
                rounded <= 10 -> VERY_HIGH
                else -> EXTREME
            }
        }
    }
}
