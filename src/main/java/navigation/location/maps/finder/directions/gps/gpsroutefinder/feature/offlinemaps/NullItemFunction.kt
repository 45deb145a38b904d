package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

// Default content type lookup: no item has a content type.
internal object NullItemFunction : (Any?) -> Nothing? {
    /**
     * Returns null for every input, so rows share no content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
