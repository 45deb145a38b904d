package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

/**
 * Delay in milliseconds used to debounce search input.
 */
private const val SEARCH_DEBOUNCE_MS = 300L
/**
 * Distance in metres used for advancing steps.
 */
private const val STEP_ADVANCE_METERS = 40.0
