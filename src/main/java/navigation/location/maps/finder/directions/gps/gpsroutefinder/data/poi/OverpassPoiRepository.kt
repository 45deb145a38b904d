/*
 * Answers nearby-place lookups by building an Overpass query for one category around a point,
 * sending it to every mirror at once, and returning the first list that parses. Each mirror call
 * goes through queryWithRetry, which uses queryEndpoint for the HTTP POST and JSON decoding and
 * then parseAndBuild to turn elements into distance-sorted results. The shared cache map, keyed by
 * rounded coordinates, radius and category, answers repeat requests for five minutes before the
 * network is used again.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.round
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.haversineMeters
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PointOfInterest
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Fetches nearby places from OpenStreetMap. Races the Overpass mirrors in parallel and
 * returns the first success, so one slow or failing mirror doesn't block the others.
 */
@Singleton
class OverpassPoiRepository @Inject constructor(
    private val client: OkHttpClient,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher
) : PoiRepository {

    /**
     * Coordinates are stored scaled and rounded, so nearby requests share one entry: latitude
     * 48.85661 becomes round(48856.61) = 48857. A different radius or category gets its own entry.
     */
    private data class CacheKey(
        val lat: Long,
        val lon: Long,
        val radiusMeters: Int,
        val category: PoiCategory
    )

    /**
     * The timestamp comes from elapsedRealtime, which is monotonic, so changing the wall clock
     * does not shorten or extend an entry's lifetime.
     */
    private data class CacheEntry(
        val results: List<PointOfInterest>,
        val timestampMs: Long
    )

    /**
     * Uses a concurrent map because several nearby calls can run in parallel on the IO dispatcher.
     * Entries are never removed, only overwritten when the same key is fetched again.
     */
    private val cache = ConcurrentHashMap<CacheKey, CacheEntry>()

    override suspend fun nearby(
        latitude: Double,
        longitude: Double,
        category: PoiCategory,
        radiusMeters: Int
    ): List<PointOfInterest> = withContext(ioDispatcher) {
        val cacheKey = CacheKey(
            lat = round(latitude * CACHE_GRID_PRECISION).toLong(),
            lon = round(longitude * CACHE_GRID_PRECISION).toLong(),
            radiusMeters = radiusMeters,
            category = category
        )
        /**
         * A stale entry is left in place and the request falls through to the network, and the new
         * result later replaces it.
         */
        cache[cacheKey]?.let { entry ->
            if (SystemClock.elapsedRealtime() - entry.timestampMs < CACHE_TTL_MS) {
                Log.d("Discover", "Cache hit for $category near ($latitude, $longitude)")
                return@withContext entry.results
            }
        }

        /**
         * With an osmValue the filter matches key="value"; without one it matches any element that
         * has the key at all.
         */
        val filter = category.osmValue
            ?.let { """"${category.osmKey}"="$it"""" }
            ?: """"${category.osmKey}""""
        /**
         * Asks for nodes and ways within the radius, and 'out center' gives each way a single
         * center point. Output stops at 100 elements, and the server timeout of 40 s sits below
         * the 45 s client call limit.
         */
        val query = "[out:json][timeout:40];" +
            "(node[$filter](around:$radiusMeters,$latitude,$longitude);" +
            "way[$filter](around:$radiusMeters,$latitude,$longitude););out center 100;"

        // Every call to a mirror is limited to 45 seconds.
        val perRequestClient = client.newBuilder()
            .callTimeout(45, TimeUnit.SECONDS)
            .build()

        /**
         * Each mirror runs in its own async block. runCatching turns a failure into a Result, so
         * one mirror's exception does not cancel the others inside this scope.
         */
        val results = coroutineScope {
            val attempts = OVERPASS_ENDPOINTS.map { endpoint ->
                async {
                    runCatching {
                        queryWithRetry(perRequestClient, endpoint, query, category, latitude, longitude)
                    }
                }
            }.toMutableList()

            var winner: List<PointOfInterest>? = null
            var lastError: Throwable? = null
            // Each select picks whichever remaining attempt finishes first and removes it. A
            // failure only records the error and waits for the rest. For example, if the first
            // mirror to reply fails and the second succeeds, the third is cancelled.
            while (winner == null && attempts.isNotEmpty()) {
                val (deferred, result) = select<Pair<Deferred<Result<List<PointOfInterest>>>, Result<List<PointOfInterest>>>> {
                    attempts.forEach { d -> d.onAwait { r -> d to r } }
                }
                attempts.remove(deferred)
                when {
                    result.isSuccess -> winner = result.getOrNull()
                    result.isFailure -> lastError = result.exceptionOrNull()
                }
            }
            // Release any mirror that's still in flight.
            attempts.forEach { it.cancel() }

            // When every mirror fails, the message carries the last error seen and nothing is
            // cached.
            winner ?: throw IOException("Overpass unavailable: ${lastError?.message}")
        }
        /**
         * Only successful results are stored, and that includes an empty list.
         */
        cache[cacheKey] = CacheEntry(results, SystemClock.elapsedRealtime())
        results
    }

    /** Queries one mirror up to ATTEMPTS_PER_ENDPOINT times, waiting longer before each retry. */
    private suspend fun queryWithRetry(
        client: OkHttpClient,
        endpoint: String,
        query: String,
        category: PoiCategory,
        latitude: Double,
        longitude: Double
    ): List<PointOfInterest> {
        var lastError: Throwable? = null
        repeat(ATTEMPTS_PER_ENDPOINT) { attempt ->
            try {
                val response = queryEndpoint(client, endpoint, query)
                // An empty reply that carries a remark counts as a failed attempt, not as "no
                // places". An empty reply without a remark is returned as an empty list.
                if (response.elements.isEmpty() && response.remark != null) {
                    Log.w("Discover", "Overpass $endpoint remark: ${response.remark}")
                    lastError = IOException("server busy")
                    if (attempt < ATTEMPTS_PER_ENDPOINT - 1) {
                        delay(RETRY_DELAY_MS * (attempt + 1))
                    }
                    return@repeat
                }
                val pois = parseAndBuild(response, category, latitude, longitude)
                Log.d("Discover", "Overpass $endpoint returned ${pois.size} $category results")
                return pois
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                Log.w("Discover", "Overpass $endpoint attempt ${attempt + 1} failed: ${e.message}")
                if (attempt < ATTEMPTS_PER_ENDPOINT - 1) {
                    delay(RETRY_DELAY_MS * (attempt + 1))
                }
            }
        }
        // The IOException fallback is only reached if no error was recorded on any attempt.
        throw lastError ?: IOException("Overpass unavailable: $endpoint")
    }

    /**
     * Ways have no lat/lon of their own, so their center is used instead, and elements with
     * neither are dropped. The list is sorted so the nearest place comes first.
     */
    private fun parseAndBuild(
        response: OverpassResponse,
        category: PoiCategory,
        originLat: Double,
        originLon: Double
    ): List<PointOfInterest> =
        response.elements.mapNotNull { element ->
            val lat = element.lat ?: element.center?.lat ?: return@mapNotNull null
            val lon = element.lon ?: element.center?.lon ?: return@mapNotNull null
            // Elements without a name tag are skipped.
            val name = element.tags["name"] ?: return@mapNotNull null
            PointOfInterest(
                id = element.id,
                name = name,
                category = category,
                latitude = lat,
                longitude = lon,
                distanceMeters = haversineMeters(originLat, originLon, lat, lon),
                phone = element.tags["phone"] ?: element.tags["contact:phone"],
                website = element.tags["website"] ?: element.tags["contact:website"],
                openingHours = element.tags["opening_hours"]
            )
        }.sortedBy { it.distanceMeters }

    /**
     * Sends the query as the form field data. The blocking execute call is acceptable here because
     * nearby has already moved onto ioDispatcher.
     */
    private fun queryEndpoint(client: OkHttpClient, endpoint: String, query: String): OverpassResponse {
        val body = "data=${URLEncoder.encode(query, "UTF-8")}"
            .toRequestBody("application/x-www-form-urlencoded".toMediaType())
        val request = Request.Builder()
            .url(endpoint)
            .header("User-Agent", "TravelCompanion/1.0")
            .post(body)
            .build()
        // The use block closes the response on every path. A non-2xx status throws, and
        // queryWithRetry treats that as a failed attempt.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return json.decodeFromString(OverpassResponse.serializer(), response.body?.string().orEmpty())
        }
    }
}

/**
 * With a value of 1, each mirror gets a single request and no retry delay ever runs.
 */
private const val ATTEMPTS_PER_ENDPOINT = 1
/**
 * The wait grows linearly with the attempt number: 1500 ms after the first failure, then 3000 ms
 * after the second.
 */
private const val RETRY_DELAY_MS = 1_500L
private const val CACHE_TTL_MS = 5 * 60 * 1_000L // 5 minutes
/**
 * A 1/1000-degree step in latitude is about 111 m. Cells get narrower in longitude the farther
 * they are from the equator.
 */
private const val CACHE_GRID_PRECISION = 1_000.0 // roughly 100m grid
/**
 * All mirrors are queried at the same time, so their order in this list gives none of them
 * priority.
 */
private val OVERPASS_ENDPOINTS = listOf(
    "https://overpass-api.de/api/interpreter",
    "https://overpass.kumi.systems/api/interpreter",
    "https://overpass.openstreetmap.fr/api/interpreter"
)
