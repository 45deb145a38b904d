/*
 * Fetches a driving route between two points from the OSRM server and turns it into the app's
 * Route model. The blocking HTTP call runs on the injected IO dispatcher, and the JSON body is
 * decoded into OsrmResponse. Only the first returned route is used: its GeoJSON coordinates become
 * the route points, and the steps of all its legs become RouteSteps. buildInstruction gives each
 * step its English instruction text. HTTP errors, a non-"Ok" code and an empty route list all
 * surface as IOException.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import java.io.IOException
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Route
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.RouteStep
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository

import okhttp3.OkHttpClient
import okhttp3.Request

/** [RoutingRepository] backed by the public OSRM demo server. */
@Singleton
class OsrmRoutingRepository @Inject constructor(
    private val client: OkHttpClient,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : RoutingRepository {

    override suspend fun route(from: LatLng, to: LatLng): Route = withContext(ioDispatcher) {
        // OSRM expects longitude before latitude, with points joined by ';'. For example, from
        // (lat 52.5, lon 13.4) starts the string as "13.4,52.5;".
        val coords = "${from.longitude},${from.latitude};${to.longitude},${to.latitude}"
        // geometries=geojson returns the path as [lon, lat] arrays, and steps=true is required for
        // the legs' steps read below.
        val url = "https://router.project-osrm.org/route/v1/driving/$coords" +
            "?overview=full&geometries=geojson&steps=true"

        val request = Request.Builder().url(url).build()
        // use closes the response on every path, including the throws inside.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Routing HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            val parsed = json.decodeFromString(OsrmResponse.serializer(), body)
            // A 2xx reply can still carry a failure code, and the code must be checked before
            // routes.first() is called.
            if (parsed.code != "Ok" || parsed.routes.isEmpty()) {
                throw IOException("No route found (${parsed.code})")
            }
            val best = parsed.routes.first()
            // Pairs with fewer than two numbers are skipped rather than failing the whole route.
            val geometry = best.geometry.coordinates.mapNotNull { pair ->
                // GeoJSON coordinates are [longitude, latitude]
                if (pair.size >= 2) LatLng(latitude = pair[1], longitude = pair[0]) else null
            }
            val steps = best.legs.flatMap { it.steps }.map { step ->
                val loc = step.maneuver.location
                RouteStep(
                    instruction = buildInstruction(step.maneuver.type, step.maneuver.modifier, step.name),
                    distanceMeters = step.distance,
                    location = if (loc.size >= 2) {
                        LatLng(latitude = loc[1], longitude = loc[0])
                    } else {
                        // A malformed maneuver location falls back to the route's start point.
                        from
                    },
                )
            }
            Route(
                points = geometry,
                distanceMeters = best.distance,
                durationSeconds = best.duration,
                steps = steps,
            )
        }
    }

    /**
     * Builds the instruction from type and modifier, then appends the street name. For example,
     * ("turn", "left", "Main St") gives "Turn left onto Main St". With a null modifier, trim()
     * leaves just "Turn". An unlisted type with a modifier keeps the type as is, so
     * ("notification", "left") gives "notification Left".
     */
    private fun buildInstruction(type: String, modifier: String?, name: String): String {
        val mod = modifier?.replaceFirstChar { it.uppercase() }.orEmpty()
        val base = when (type) {
            "depart" -> "Head out"
            "arrive" -> "Arrive at your destination"
            "turn" -> "Turn ${modifier ?: ""}".trim()
            "continue" -> "Continue ${modifier ?: ""}".trim()
            "new name" -> "Continue"
            "merge" -> "Merge ${modifier ?: ""}".trim()
            "on ramp" -> "Take the ramp ${modifier ?: ""}".trim()
            "off ramp" -> "Take the exit ${modifier ?: ""}".trim()
            "fork" -> "Keep ${modifier ?: ""}".trim()
            "end of road" -> "Turn ${modifier ?: ""}".trim()
            "roundabout", "rotary" -> "Enter the roundabout"
            else -> if (mod.isNotBlank()) "$type $mod" else type.replaceFirstChar { it.uppercase() }
        }
        // Depart and arrive steps never get a street name.
        return if (name.isNotBlank() && type != "arrive" && type != "depart") {
            "$base onto $name"
        } else {
            base
        }
    }
}
