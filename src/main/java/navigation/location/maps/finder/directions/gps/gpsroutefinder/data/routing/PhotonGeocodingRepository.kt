/*
 * Turns a free-text query into places by calling the Photon geocoding service, running the
 * blocking HTTP call on the injected IO dispatcher. The JSON reply is decoded into PhotonResponse,
 * and each usable feature becomes a Place named by the private display-name helper.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import java.io.IOException
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class PhotonGeocodingRepository @Inject constructor(
    private val client: OkHttpClient,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : GeocodingRepository {

    override suspend fun search(query: String, near: LatLng?): List<Place> = withContext(ioDispatcher) {
        // Blank or whitespace-only queries return an empty list without any network request.
        if (query.isBlank()) return@withContext emptyList()
        val encoded = URLEncoder.encode(query, "UTF-8")
        // The lat and lon parameters are appended only when near is non-null; for example, (48.1,
        // 11.5) adds &lat=48.1&lon=11.5.
        val bias = near?.let { "&lat=${it.latitude}&lon=${it.longitude}" } ?: ""
        val url = "https://photon.komoot.io/api/?q=$encoded&limit=8&lang=en$bias"
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "TravelCompanion/1.0")
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Geocoding HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            // A missing or empty body yields an empty list instead of a decode error.
            if (body.isBlank()) return@use emptyList()
            val parsed: PhotonResponse = json.decodeFromString(body)
            parsed.features.mapNotNull { feature ->
                // GeoJSON order is [longitude, latitude]
                val coords = feature.geometry.coordinates
                // A feature with fewer than two coordinates is dropped by mapNotNull rather than
                // failing the whole list.
                if (coords.size < 2) null
                else Place(
                    name = feature.properties.toDisplayName(),
                    latitude = coords[1],
                    longitude = coords[0],
                    type = feature.properties.osmValue,
                )
            }
        }
    }

    private fun PhotonProperties.toDisplayName(): String {
        // A non-null but blank name stays blank here and is filtered out below, so it does not
        // fall back to the street.
        val title = name ?: listOfNotNull(housenumber, street).joinToString(" ").takeIf { it.isNotBlank() }
        // distinct collapses repeats, so city Berlin, state Berlin, country Germany gives "Berlin,
        // Germany".
        val locality = listOfNotNull(city, state, country).distinct().joinToString(", ")
        return listOfNotNull(title?.takeIf { it.isNotBlank() }, locality.takeIf { it.isNotBlank() })
            .joinToString(", ")
            .ifBlank { "Unknown place" }
    }
}
