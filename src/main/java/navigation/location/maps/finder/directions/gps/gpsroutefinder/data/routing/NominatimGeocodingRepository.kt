/*
 * Turns a free-text query into up to eight Place results from the Nominatim search service,
 * running the blocking HTTP call on the injected dispatcher. The query is URL-encoded, optionally
 * biased toward a point, and sent with a fixed User-Agent header. The JSON array reply is decoded
 * into NominatimPlace rows and mapped to Place, and rows whose coordinates don't parse are
 * dropped.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import java.io.IOException
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import okhttp3.OkHttpClient
import okhttp3.Request

/** [GeocodingRepository] backed by the public Nominatim search API (fallback after Photon). */
@Singleton
class NominatimGeocodingRepository @Inject constructor(
    private val client: OkHttpClient,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : GeocodingRepository {

    override suspend fun search(query: String, near: LatLng?): List<Place> = withContext(ioDispatcher) {
        // A blank query returns an empty list without making a network call.
        if (query.isBlank()) return@withContext emptyList()
        val encoded = URLEncoder.encode(query, "UTF-8")
        // Nominatim has no point bias; an unbounded viewbox of ±0.5° around [near] ranks places
        // inside it first without excluding the rest.
        val bias = near?.let {
            "&viewbox=${it.longitude - 0.5},${it.latitude + 0.5},${it.longitude + 0.5},${it.latitude - 0.5}"
        } ?: ""
        // Example: near at latitude 48.0, longitude 11.0 appends viewbox=10.5,48.5,11.5,47.5, in
        // west, north, east, south order.
        val url = "https://nominatim.openstreetmap.org/search?q=$encoded&format=jsonv2&limit=8$bias"
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "TravelCompanion/1.0")
            .build()

        // use closes the response on every path, including the throw for a non-success HTTP code.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Geocoding HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            // An empty body gives no results rather than a decode error.
            if (body.isBlank()) return@use emptyList()
            json.decodeFromString<List<NominatimPlace>>(body).mapNotNull { place ->
                // Nominatim sends coordinates as strings.
                val lat = place.lat.toDoubleOrNull() ?: return@mapNotNull null
                val lon = place.lon.toDoubleOrNull() ?: return@mapNotNull null
                // The name prefers display_name, then name, then a fixed placeholder, so a Place
                // never gets a blank name.
                Place(
                    name = place.displayName.ifBlank { place.name.orEmpty() }.ifBlank { "Unknown place" },
                    latitude = lat,
                    longitude = lon,
                    type = place.type,
                )
            }
        }
    }
}

/**
 * Only lat and lon are required. A missing display_name becomes empty, and the shared Json
 * configuration skips fields not declared here.
 */
@Serializable
internal data class NominatimPlace(
    val lat: String,
    val lon: String,
    @SerialName("display_name") val displayName: String = "",
    val name: String? = null,
    val type: String? = null,
)
