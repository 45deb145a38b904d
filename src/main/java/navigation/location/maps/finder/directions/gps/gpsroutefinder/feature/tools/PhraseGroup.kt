package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

// ── Data ──────────────────────────────────────────────────────────────────────

private data class PhraseGroup(
    val title: String,
    val phrases: List<String>,
)
