package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

/** A language option: its [tag] plus its native and English names. */
private data class AppLanguage(
    val tag: String,
    val native: String,
    val english: String,
)
