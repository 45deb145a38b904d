package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.content.Context
import java.io.File
import kotlin.math.floor
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.GeoBounds

/**
 * Where the BRouter rd5 routing tiles live on the device, and which tiles cover an area. Tiles are
 * 5° × 5°, named by their south-west corner: "E10_N50.rd5" covers 10–15° E, 50–55° N.
 */
object OfflineRoutingData {

    fun segmentsDir(context: Context): File =
        File(context.getExternalFilesDir(null), "brouter/segments4").apply { mkdirs() }

    /** The names of the tiles the bounds touch, west to east, south to north. */
    fun tilesForBounds(bounds: GeoBounds): List<String> {
        val west = corner(bounds.west)
        val east = corner(bounds.east)
        val south = corner(bounds.south)
        val north = corner(bounds.north)
        return (south..north step 5).flatMap { lat ->
            (west..east step 5).map { lon -> tileName(lon, lat) }
        }
    }

    private fun corner(degrees: Double): Int = (floor(degrees / 5) * 5).toInt()

    private fun tileName(lon: Int, lat: Int): String =
        (if (lon < 0) "W${-lon}" else "E$lon") + "_" + (if (lat < 0) "S${-lat}" else "N$lat") + ".rd5"
}
