package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import android.app.Application
import android.content.Context
import java.io.File
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import org.osmdroid.mapsforge.MapsForgeTileProvider
import org.osmdroid.mapsforge.MapsForgeTileSource
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver

/**
 * Mapsforge rendering for the map: set up once per process, then used to draw tiles from the
 * downloaded `.map` files when the device is offline.
 */
object MapsforgeSupport {

    @Volatile
    private var initialized = false

    /** Creates Mapsforge's Android graphics factory; later calls do nothing. */
    fun ensureInitialized(context: Context) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            MapsForgeTileSource.createInstance(context.applicationContext as Application)
            initialized = true
        }
    }

    /** A tile provider rendering the regions' `.map` files, or null when none of them is on disk. */
    fun offlineTileProvider(context: Context, regions: List<DownloadedRegion>): MapsForgeTileProvider? {
        val files = regions.map { File(it.filePath) }.filter { it.isFile }
        if (files.isEmpty()) return null
        ensureInitialized(context)
        val source = MapsForgeTileSource.createFromFiles(files.toTypedArray())
        return MapsForgeTileProvider(SimpleRegisterReceiver(context), source, null)
    }
}
