/*
 * Reads the bundled region catalog from app assets, decodes it as a JSON list of MapRegion trees,
 * and keeps the result in memory. getCatalog does the read and decode on the injected dispatcher
 * and fills the cache; downloadableRegions builds on it by walking each tree depth-first.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.MapCatalogRepository

private const val CATALOG_ASSET = "map_catalog.json"

/**
 * Loads and caches the bundled offline-region catalog from `assets/map_catalog.json`.
 * Parsing runs on the IO dispatcher; the result is cached after the first read.
 */
@Singleton
class MapCatalogRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : MapCatalogRepository {

    /**
     * Volatile makes a list stored on one IO thread visible to later calls on other threads.
     */
    @Volatile
    private var cached: List<MapRegion>? = null

    override suspend fun getCatalog(): List<MapRegion> =
        withContext(ioDispatcher) {
            // If the asset is absent or the JSON fails to decode, the exception escapes before
            // also runs, so nothing is cached and the next call tries again.
            cached ?: json
                .decodeFromString(
                    ListSerializer(MapRegion.serializer()),
                    context.assets.open(CATALOG_ASSET).bufferedReader().use { it.readText() },
                )
                .also { cached = it }
        }

    /**
     * Pre-order result, parent before children: a downloadable country with two downloadable
     * states yields country, state one, state two.
     */
    override suspend fun downloadableRegions(): List<MapRegion> =
        getCatalog().flatMap { region -> flattenDownloadable(region) }

    /** Collects [region] and all its descendants that are downloadable. */
    private fun flattenDownloadable(region: MapRegion): List<MapRegion> = buildList {
        // A region that is not downloadable is left out, but its children are still searched.
        if (region.isDownloadable) add(region)
        for (child in region.children) {
            addAll(flattenDownloadable(child))
        }
    }
}
