package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant

import com.google.firebase.ai.type.Schema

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
 * Numbers are declared as doubles, so integer arguments arrive as floating-point values.
 */
internal fun numberSchema(description: String) = Schema.numDouble(description)
