package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.util.Log
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import org.mapsforge.core.model.Tile
import org.mapsforge.core.util.MercatorProjection
import org.mapsforge.map.reader.MapFile

/**
 * Offline place search for downloaded areas.
 *
 * The POIs stored in a region's `.map` file are scanned directly: every POI whose
 * `name` tag contains the query is returned, sorted by proximity to the search center.
 *
 * POIs are read from the region's tile data at zoom 15, so a place is only
 * searchable once its region has been downloaded.
 */
@Singleton
class MapsforgePoiSearch @Inject constructor(
    private val offlineMapRepository: OfflineMapRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun search(query: String, near: LatLng?): List<Place> = withContext(ioDispatcher) {
        if (query.isBlank()) return@withContext emptyList<Place>()

        val region = resolveRegion(near) ?: run {
            Log.w(TAG, "no downloaded region available for offline search")
            return@withContext emptyList<Place>()
        }
        if (!File(region.filePath).exists()) return@withContext emptyList<Place>()

        // Without [near], the midpoint of the region bounds is used, e.g. north 52 and south 50
        // give latitude 51; with no bounds the result is empty.
        val center = near ?: region.bounds?.let {
            LatLng((it.north + it.south) / 2.0, (it.east + it.west) / 2.0)
        } ?: return@withContext emptyList<Place>()

        val needle = query.trim().lowercase()
        val found = ArrayList<Place>()
        val seen = HashSet<String>()

        val mapFile = MapFile(File(region.filePath))
        try {
            val bounds = tileBounds(center)
            Log.d(TAG, "offline search '$query' in ${region.name}: tiles x[${bounds.minX}..${bounds.maxX}] y[${bounds.minY}..${bounds.maxY}]")
            scan@ for (tx in bounds.minX..bounds.maxX) {
                coroutineContext.ensureActive()
                for (ty in bounds.minY..bounds.maxY) {
                    // An unreadable tile is skipped, not fatal.
                    val data = runCatching { mapFile.readPoiData(Tile(tx, ty, ZOOM, TILE_SIZE)) }.getOrNull()
                        ?: continue
                    for (poi in data.pointOfInterests) {
                        val name = poi.tags.firstOrNull { it.key == "name" }?.value ?: continue
                        if (!name.lowercase().contains(needle)) continue
                        val lat = poi.position.latitude
                        val lon = poi.position.longitude
                        // Entries with the same name and a position equal to 4 decimals (about 11
                        // m of latitude) count as one.
                        if (seen.add("$name@${"%.4f".format(lat)},${"%.4f".format(lon)}")) {
                            found += Place(name = name, latitude = lat, longitude = lon, type = poiType(poi))
                            // The limit counts hits in tile-scan order, before sorting, so the
                            // nearest 25 are picked from the first 75 matches, not from every
                            // match in the window.
                            if (found.size >= 75) break@scan
                        }
                    }
                }
            }
        } finally {
            // A failure on close is swallowed so it can't replace the result or the original
            // exception.
            runCatching { mapFile.close() }
        }

        found.sortedBy { distance(center, it.latitude, it.longitude) }.take(MAX_RESULTS).also {
            Log.d(TAG, "offline search '$query' -> ${it.size} results")
        }
    }

    /** Downloaded region containing [near], or failing that the first downloaded region. */
    private suspend fun resolveRegion(near: LatLng?): DownloadedRegion? {
        if (near != null) {
            offlineMapRepository.regionCovering(near.latitude, near.longitude)?.let { return it }
        }
        // This takes only the first emission of the flow and returns null when nothing is
        // downloaded.
        return offlineMapRepository.downloadedRegions.first().firstOrNull()
    }

    /**
     * Window is center ± 0.12°. At zoom 15 a tile spans about 0.011° of longitude, so the 0.24°
     * width is about 22 tiles (more rows at high latitudes), and the cap trims both ends of each
     * axis, keeping the scan around the center tile.
     */
    private fun tileBounds(center: LatLng): TileBounds {
        val minLon = center.longitude - SEARCH_RADIUS_DEG
        val maxLon = center.longitude + SEARCH_RADIUS_DEG
        val maxLat = center.latitude + SEARCH_RADIUS_DEG
        val minLat = center.latitude - SEARCH_RADIUS_DEG
        var x1 = MercatorProjection.longitudeToTileX(minLon, ZOOM)
        var x2 = MercatorProjection.longitudeToTileX(maxLon, ZOOM)
        var y1 = MercatorProjection.latitudeToTileY(maxLat, ZOOM)
        var y2 = MercatorProjection.latitudeToTileY(minLat, ZOOM)
        // Mercator tile Y grows southward, so the north edge gives the smaller Y; both swaps keep
        // each range ascending for the inclusive loops.
        if (x1 > x2) x1 = x2.also { x2 = x1 }
        if (y1 > y2) y1 = y2.also { y2 = y1 }
        // Cap the scan at MAX_TILES_PER_AXIS tiles per axis, centred on the center's tile.
        val cx = MercatorProjection.longitudeToTileX(center.longitude, ZOOM)
        val cy = MercatorProjection.latitudeToTileY(center.latitude, ZOOM)
        val half = MAX_TILES_PER_AXIS / 2
        return TileBounds(maxOf(x1, cx - half), minOf(x2, cx + half), maxOf(y1, cy - half), minOf(y2, cy + half))
    }

    private fun poiType(poi: org.mapsforge.map.datastore.PointOfInterest): String? =
        poi.tags.firstOrNull { it.key == "amenity" || it.key == "shop" || it.key == "tourism" }?.value

    /**
     * This is the sum of latitude and longitude offsets in degrees, used only for ordering.
     */
    private fun distance(center: LatLng, lat: Double, lon: Double): Double =
        abs(center.latitude - lat) + abs(center.longitude - lon)

    private data class TileBounds(val minX: Int, val maxX: Int, val minY: Int, val maxY: Int)
}

private const val TAG = "OfflineSearch"

/** Zoom level POI tiles are read at. */
private const val ZOOM: Byte = 15

private const val TILE_SIZE = 256

/** Half-size of the square search window around the center, in degrees (~13 km). */
private const val SEARCH_RADIUS_DEG = 0.12

/** Upper bound on tiles scanned per axis. */
private const val MAX_TILES_PER_AXIS = 16

private const val MAX_RESULTS = 25
