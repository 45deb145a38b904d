package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import android.util.Log
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.ceil
import kotlin.math.cos
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.haversineMeters
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository
import org.mapsforge.core.model.Tile
import org.mapsforge.core.util.MercatorProjection
import org.mapsforge.map.reader.MapFile

/**
 * Upper bound on rings, so a scan is at most 29x29 tiles whatever the radius.
 */
private const val MAX_TILE_RADIUS = 14

private const val TAG = "OfflinePoi"

/** Tiles are the MapsForge default 256 px. */
private const val TILE_SIZE = 256

/** The tile zoom POIs are read at; see [OfflinePoiRepository]. */
private const val ZOOM: Byte = 17

/**
 * Searches **nearby** places from the offline map itself — no network.
 *
 * POI data is read from the user's own downloaded `.map` tiles, one tile at a
 * time at a single zoom ([ZOOM]). So this:
 *
 *  1. finds the downloaded region covering the point ([OfflineMapRepository]),
 *  2. computes the tile rectangle covering `radiusMeters`,
 *  3. reads every tile and keeps the [PointOfInterest]s whose tags match the
 *     requested category and which carry a name.
 *
 * **Tile-count cap.** The radius is clamped to [MAX_TILE_RADIUS] tiles either
 * way; results are sorted nearest-first.
 */
@Singleton
class OfflinePoiRepository @Inject constructor(
    private val offlineMapRepository: OfflineMapRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : PoiRepository {

    override suspend fun nearby(
        latitude: Double,
        longitude: Double,
        category: PoiCategory,
        radiusMeters: Int,
    ): List<PointOfInterest> =
        withContext(ioDispatcher) {
            val region = offlineMapRepository.regionCovering(latitude, longitude)
            if (region == null) {
                Log.d(TAG, "no downloaded region covers ($latitude, $longitude)")
                return@withContext emptyList()
            }

            val file = File(region.filePath)
            if (!file.exists()) {
                Log.w(TAG, "region '${region.name}' file missing: ${region.filePath}")
                return@withContext emptyList()
            }

            val found = mutableListOf<PointOfInterest>()
            val seen = HashSet<String>() // de-dupe by rounded position + name
            var scanned = 0

            // One MapFile per call, closed when the scan ends.
            val mapFile = MapFile(file)
            try {
                // Ground width of one tile at ZOOM: the equatorial circumference
                // scaled by cos(lat), divided by the 2^17 tiles across the world.
                val metersPerTile =
                    cos(Math.toRadians(latitude)) * 4.0075016686E7 / 131072.0

                // Tile rings needed either side of the centre, at least one. At the equator a tile
                // is about 305 m wide, so 1000 m gives ceil(3.28) = 4 rings and a 9x9 scan.
                val rings = ceil(radiusMeters / metersPerTile)
                    .toInt().coerceIn(1, MAX_TILE_RADIUS) // see [MAX_TILE_RADIUS]

                val centreTileX = MercatorProjection.longitudeToTileX(longitude, ZOOM)
                val centreTileY = MercatorProjection.latitudeToTileY(latitude, ZOOM)
                // Largest tile index at ZOOM, since there are 2^17 = 131072 tiles per axis; the
                // clamps keep the rectangle inside the world near the poles or the antimeridian.
                val lastTile = 131071
                val x0 = (centreTileX - rings).coerceAtLeast(0)
                val x1 = (centreTileX + rings).coerceAtMost(lastTile)
                val y0 = (centreTileY - rings).coerceAtLeast(0)
                val y1 = (centreTileY + rings).coerceAtMost(lastTile)

                Log.d(
                    TAG,
                    "scan region='${region.name}' z=$ZOOM tiles=${x1 - x0 + 1}x${y1 - y0 + 1} " +
                        "for $category",
                )

                for (tx in x0..x1) {
                    ensureActive() // stop scanning once the caller is cancelled
                    for (ty in y0..y1) {
                        // Skip tiles that fail to read rather than failing the
                        // whole search.
                        val poiData = runCatching { mapFile.readPoiData(Tile(tx, ty, ZOOM, TILE_SIZE)) }
                            .getOrNull() ?: continue
                        // Counts every POI read, matched or not, for the log only.
                        scanned += poiData.pointOfInterests.size

                        for (poi in poiData.pointOfInterests) {
                            // A POI is kept when any one of its tags matches the category.
                            if (poi.tags.none { category.matches(it.key, it.value) }) continue
                            // Only named POIs are kept.
                            val name = poi.tags.firstOrNull { it.key == "name" }?.value ?: continue
                            val distance = haversineMeters(
                                latitude, longitude,
                                poi.position.latitude, poi.position.longitude,
                            )
                            // Tiles are square and cover more than the circle, so corner hits are
                            // dropped by true distance.
                            if (distance > radiusMeters) continue

                            // Rounding to 4 decimals, about 11 m, merges a POI that appears in
                            // more than one tile or is repeated at almost the same spot.
                            val key = "$name@" +
                                "%.4f,%.4f".format(poi.position.latitude, poi.position.longitude)
                            if (!seen.add(key)) continue

                            found += PointOfInterest(
                                id = key.hashCode().toLong(),
                                name = name,
                                category = category,
                                latitude = poi.position.latitude,
                                longitude = poi.position.longitude,
                                distanceMeters = distance,
                                phone = poi.tags.firstOrNull {
                                    // The plain key and the contact: form are both accepted;
                                    // whichever tag comes first wins.
                                    it.key == "phone" || it.key == "contact:phone"
                                }?.value,
                                website = poi.tags.firstOrNull {
                                    it.key == "website" || it.key == "contact:website"
                                }?.value,
                                openingHours = poi.tags.firstOrNull { it.key == "opening_hours" }?.value,
                            )
                        }
                    }
                }
            } finally {
                // A failing close must not hide the result or an earlier exception.
                runCatching { mapFile.close() }
            }

            Log.d(TAG, "offline POIs: scanned $scanned, matched ${found.size} for $category")
            // Nearest-first, capped at 40 results.
            found.sortedBy { it.distanceMeters }.take(40)
        }
}
