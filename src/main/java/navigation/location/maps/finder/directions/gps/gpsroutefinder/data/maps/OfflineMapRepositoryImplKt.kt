package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps

private const val OFFLINE_DIR = "offline_maps"
private const val TAG = "OfflineMaps"

/** Estimated size of the RD5 tiles (130 MB). */
private const val RD5_TILE_ESTIMATE = 136_314_880L

private const val MAX_DOWNLOAD_ATTEMPTS = 5
private const val BUFFER = 64 * 1024
/**
 * Binary megabyte, 1,048,576 bytes; 130 × MB = 136,314,880.
 */
private const val MB = 1024L * 1024L

/** Progress emission granularity: 512 KB. */
private const val PROGRESS_EMIT_BYTES = 512 * 1024L
