package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

/**
 * Material 3 colours resolved to ARGB ints for styling the native ad views.
 */
internal data class NativeAdPalette(
    val onSurface: Int,
    val onSurfaceVariant: Int,
    val primary: Int,
    val onPrimary: Int,
)
