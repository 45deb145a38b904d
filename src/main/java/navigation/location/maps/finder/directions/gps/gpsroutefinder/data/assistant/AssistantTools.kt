/*
 * Advertises three callable tools to a Firebase AI model and runs them when the model asks.
 * declarations() describes each tool's name and arguments, and execute() dispatches a call by name
 * on the injected I/O dispatcher. Each tool reads its JSON arguments, finds coordinates from the
 * device's last known location or the first geocoding match where it needs them, then queries a
 * repository or an HTTP endpoint. Every outcome, failures included, returns as a small JsonObject,
 * and problems appear as an "error" key. The fixed search radius and the static per-USD rate table
 * are shared by the executors.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant

import android.util.Log
import com.google.firebase.ai.type.FunctionDeclaration
import com.google.firebase.ai.type.Schema
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository
import okhttp3.OkHttpClient
import okhttp3.Request

private const val TAG = "AssistantTools"

/** ~8 km radius for nearby place searches. */
private const val NEARBY_RADIUS_METERS = 8000

/** Approximate fallback exchange rates per 1 USD. */
internal val FALLBACK_RATES = mapOf(
    "USD" to 1.0, "EUR" to 0.92, "GBP" to 0.79, "INR" to 83.1,
    "JPY" to 156.0, "AUD" to 1.51, "CAD" to 1.37, "CHF" to 0.89,
    "CNY" to 7.24, "AED" to 3.67, "SGD" to 1.35, "THB" to 36.5,
)

// ── Schema helpers for tool declarations ─────────────────────────────────────

internal fun stringSchema(description: String) = Schema.str(description = description)
/**
 * Declared as a double so that convertCurrency can read "amount" with doubleOrNull.
 */
internal fun numberSchema(description: String) = Schema.numDouble(description)

/**
 * The set of grounded tools the assistant model can call, plus their executors.
 *
 *  - Each executor returns a compact [JsonObject] the model turns into a natural-language answer.
 *  - Errors are caught and surfaced as `{"error": "..."}`, so a single bad tool call never crashes the
 *    conversation and the model can recover.
 */
@Singleton
class AssistantTools @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val geocodingRepository: GeocodingRepository,
    private val poiRepository: PoiRepository,
    private val locationProvider: DeviceLocationProvider,
    private val client: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /** Function declarations advertised to the model. */
    fun declarations(): List<FunctionDeclaration> = listOf(
        FunctionDeclaration(
            name = TOOL_WEATHER,
            description = "Get current weather and today's forecast for a place. Omit 'location' to use the user's current location.",
            parameters = mapOf(
                "location" to stringSchema("City or place name, e.g. 'Paris'. Optional."),
            ),
            optionalParameters = listOf("location"),
        ),
        FunctionDeclaration(
            name = TOOL_NEARBY,
            description = "Find nearby places of a category (restaurant, cafe, pub, fuel, atm, bank, pharmacy, hospital, school, park, hotel, attraction, supermarket). " +
                "Omit 'location' to use the user's current location.",
            parameters = mapOf(
                "category" to stringSchema("One of: restaurant, cafe, pub, fuel, atm, bank, pharmacy, hospital, school, park, hotel, attraction, supermarket."),
                "location" to stringSchema("City or place to search around. Optional."),
            ),
            optionalParameters = listOf("location"),
        ),
        FunctionDeclaration(
            name = TOOL_CURRENCY,
            description = "Convert an amount between two ISO 4217 currency codes using current exchange rates.",
            parameters = mapOf(
                "amount" to numberSchema("Amount to convert."),
                "from" to stringSchema("Source currency code, e.g. USD."),
                "to" to stringSchema("Target currency code, e.g. EUR."),
            ),
            optionalParameters = emptyList(),
        ),
    )

    /** Runs a tool by name. Never throws — returns an error object the model can reason about. */
    suspend fun execute(name: String, args: JsonObject): JsonObject = withContext(ioDispatcher) {
        // Any throwable from a tool becomes an error object here, including the
        // IllegalArgumentException raised when an argument is a JSON object or array rather than a
        // primitive, network failures, and roundToInt on NaN.
        runCatching {
            when (name) {
                TOOL_WEATHER -> getWeather(args)
                TOOL_NEARBY -> findNearby(args)
                TOOL_CURRENCY -> convertCurrency(args)
                else -> errorResult("Unknown tool: $name")
            }
        }.getOrElse { e ->
            Log.e(TAG, "tool '$name' failed", e)
            // An exception with no message still gives the model a non-empty error string.
            errorResult(e.message ?: "Tool execution failed")
        }
    }

    // A missing or blank "location" means the device's location is used; any other value is
    // geocoded.
    private suspend fun getWeather(args: JsonObject): JsonObject {
        val query = args["location"]?.jsonPrimitive?.contentOrNullSafe()
        // The elvis below applies to the whole if/else result, so a null from either branch
        // returns an error; the same blank test picks which message the model receives.
        val coords = if (query.isNullOrBlank()) {
            locationProvider.lastKnownLocation()
        } else {
            // Only the first geocoding hit is used, so an ambiguous name goes to whichever place
            // the repository ranks first.
            geocodingRepository.search(query).firstOrNull()?.latLng
        } ?: return errorResult(
            if (query.isNullOrBlank()) "User location unavailable; ask them for a city."
            else "Couldn't find a place named '$query'."
        )

        // The reported "place" is the forecast's own place name, not the user's query text.
        val forecast = weatherRepository.forecast(coords.latitude, coords.longitude)
        // When the forecast has no daily entries, today is null and the three "today" keys below
        // are left out of the result.
        val today = forecast.daily.firstOrNull()
        return buildJsonObject {
            put("place", forecast.placeName)
            // Values are rounded to whole numbers to keep the payload compact, e.g. 21.6 becomes
            // 22.
            put("temperatureC", forecast.current.temperatureC.roundToInt())
            put("feelsLikeC", forecast.current.feelsLikeC.roundToInt())
            put("condition", forecast.current.condition.name)
            put("description", forecast.current.description)
            put("humidityPercent", forecast.current.humidityPercent)
            put("windSpeedMs", forecast.current.windSpeedMs.roundToInt())
            today?.let {
                put("todayMinC", it.minC.roundToInt())
                put("todayMaxC", it.maxC.roundToInt())
                // The probability is treated as a fraction, so 0.35 is reported as 35.
                put("precipChancePercent", (it.maxPrecipProbability * 100).roundToInt())
            }
        }
    }

    // The category is validated before any location work, so a missing or unknown category is
    // reported even when the location is also bad.
    private suspend fun findNearby(args: JsonObject): JsonObject {
        val rawCategory = args["category"]?.jsonPrimitive?.contentOrNullSafe()
            ?: return errorResult("Missing 'category'.")
        // Free text is normalised by parseCategory; e.g. "Coffee " becomes CAFE, and anything
        // unmatched gives the list of accepted values.
        val category = parseCategory(rawCategory)
            ?: return errorResult("Unsupported category '$rawCategory'. Use one of: restaurant, cafe, pub, fuel, atm, bank, pharmacy, hospital, school, park, hotel, attraction, supermarket.")

        val query = args["location"]?.jsonPrimitive?.contentOrNullSafe()
        val coords = if (query.isNullOrBlank()) {
            locationProvider.lastKnownLocation()
        } else {
            geocodingRepository.search(query).firstOrNull()?.latLng
        } ?: return errorResult(
            if (query.isNullOrBlank()) "User location unavailable; ask them for a place to search around."
            else "Couldn't find a place named '$query'."
        )

        // The search radius is the fixed NEARBY_RADIUS_METERS (8000) passed here. The model cannot
        // change it.
        val results = poiRepository.nearby(coords.latitude, coords.longitude, category, NEARBY_RADIUS_METERS)
        // An empty search returns an error object instead of an empty list, e.g. "No cafe places
        // found nearby.".
        if (results.isEmpty()) return errorResult("No ${category.name.lowercase()} places found nearby.")

        return buildJsonObject {
            put("category", category.name.lowercase())
            // "count" is the full result size, while "results" below holds at most eight entries,
            // so 12 matches report count 12 with 8 items.
            put("count", results.size)
            val items = kotlinx.serialization.json.buildJsonArray {
                // Results are taken in the repository's order; nothing here re-sorts them by
                // distance.
                results.take(8).forEach { poi ->
                    add(
                        buildJsonObject {
                            put("name", poi.name)
                            put("distanceMeters", poi.distanceMeters.roundToInt())
                            // The key is added only when opening hours are known, so the model
                            // does not see null values.
                            poi.openingHours?.let { put("openingHours", it) }
                        }
                    )
                }
            }
            put("results", items)
        }
    }

    /** Maps a model-supplied free-text category onto the [PoiCategory] the app understands. */
    private fun parseCategory(raw: String): PoiCategory? = when (raw.lowercase().trim()) {
        "restaurant", "restaurants", "food", "eat", "dining" -> PoiCategory.RESTAURANT
        "cafe", "cafes", "café", "cafés", "coffee" -> PoiCategory.CAFE
        "pub", "pubs", "bar", "bars" -> PoiCategory.PUB
        "fuel", "gas", "petrol", "gas station", "petrol station" -> PoiCategory.FUEL
        "atm", "atms", "cash" -> PoiCategory.ATM
        "bank", "banks" -> PoiCategory.BANK
        "pharmacy", "pharmacies", "chemist", "drugstore" -> PoiCategory.PHARMACY
        "hospital", "hospitals", "clinic" -> PoiCategory.HOSPITAL
        "school", "schools" -> PoiCategory.SCHOOL
        "park", "parks" -> PoiCategory.PARK
        "hotel", "hotels", "stay", "accommodation" -> PoiCategory.HOTEL
        "attraction", "attractions", "tourist", "things to do", "sights" -> PoiCategory.ATTRACTION
        "supermarket", "supermarkets", "grocery", "groceries", "store" -> PoiCategory.SUPERMARKET
        else -> null
    }

    private suspend fun convertCurrency(args: JsonObject): JsonObject {
        // A missing or non-numeric amount defaults to 1.0, so the returned result then equals the
        // rate.
        val amount = args["amount"]?.jsonPrimitive?.doubleOrNull ?: 1.0
        // Codes are uppercased so that "eur" matches both the fallback table keys and the live
        // response keys.
        val from = args["from"]?.jsonPrimitive?.contentOrNullSafe()?.uppercase()
            ?: return errorResult("Missing 'from' currency.")
        val to = args["to"]?.jsonPrimitive?.contentOrNullSafe()?.uppercase()
            ?: return errorResult("Missing 'to' currency.")

        // A null rate means neither the live source nor the static table knows one of the two
        // codes.
        val rate = fetchRate(from, to)
            ?: return errorResult("No rate available for $from->$to.")

        return buildJsonObject {
            put("amount", amount)
            put("from", from)
            put("to", to)
            put("rate", rate)
            // The product is left unrounded; e.g. amount 100 at rate 0.859 gives 85.9.
            put("result", amount * rate)
        }
    }

    /** Fetches a live rate, with a static table as a network-free fallback. */
    private fun fetchRate(from: String, to: String): Double? {
        // The whole live lookup is wrapped in runCatching, so I/O errors, malformed JSON or an
        // unexpected shape all become null and fall through to the static table.
        val live = runCatching {
            val request = Request.Builder()
                .url("https://open.er-api.com/v6/latest/$from")
                .header("User-Agent", "TravelCompanion/1.0")
                .build()
            // The call is blocking; it runs on the I/O dispatcher because execute switches context
            // before any tool runs. use closes the response on every return path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val body = response.body?.string() ?: return@use null
                // The body must be a JSON object whose "rates" object maps each code to units of
                // that currency per one unit of `from`.
                val rates = Json.parseToJsonElement(body).jsonObject["rates"]?.jsonObject ?: return@use null
                rates[to]?.jsonPrimitive?.doubleOrNull
            }
        }.getOrNull()
        // A live rate always takes priority over the static table.
        if (live != null) return live

        // Cross via the static table: convert `from` to a base then to `to`.
        val fromRate = FALLBACK_RATES[from] ?: return null
        val toRate = FALLBACK_RATES[to] ?: return null
        // Both table values are per 1 USD, so to/from gives units of `to` per `from`; e.g. EUR to
        // GBP is 0.79 / 0.92 ≈ 0.859. The zero check keeps the division from ever running with a
        // zero divisor.
        return if (fromRate != 0.0) toRate / fromRate else null
    }

    // Every failure path shares this single-key shape, so the model can always look for "error".
    private fun errorResult(message: String): JsonObject = buildJsonObject { put("error", message) }

    // A failing content read becomes null, which callers treat the same as a missing argument.
    private fun JsonPrimitive.contentOrNullSafe(): String? = runCatching { content }.getOrNull()

    // These names must match both the declarations and the when branches in execute; a name that
    // differs falls into the "Unknown tool" error.
    private companion object {
        const val TAG = "AssistantTools"
        const val TOOL_WEATHER = "get_weather"
        const val TOOL_NEARBY = "find_nearby"
        const val TOOL_CURRENCY = "convert_currency"
    }
}
