package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.util.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * CurrencyViewModel — currency converter.
 *
 * On creation: fetches live rates in the background and merges the ones for bundled
 * currencies into the current rate table.
 * If the fetch fails the existing rates are kept.
 */
@HiltViewModel
class CurrencyViewModel @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    private val analytics: TravelAnalytics,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CurrencyUiState())
    val uiState: StateFlow<CurrencyUiState> = _uiState.asStateFlow()

    init { refresh() }

    /** Accepts only an empty value or digits with at most one decimal point. */
    fun onAmountChange(value: String) {
        // The pattern also accepts a lone "." or a trailing point such as "12.", so downstream
        // parsing must tolerate those.
        if (value.isEmpty() || value.matches(Regex("^\\d*\\.?\\d*\$"))) {
            _uiState.update { it.copy(amount = value) }
        }
    }

    fun setFrom(code: String) = _uiState.update { it.copy(fromCode = code) }

    fun setTo(code: String) = _uiState.update { it.copy(toCode = code) }

    fun swap() = _uiState.update { state ->
        state.copy(
            fromCode = state.toCode,
            toCode = state.fromCode,
        )
    }

    /**
     * Records a `currency_converted` event for the From/To pair and then refreshes the
     * merged rate table (no-op on re-entry while a fetch is in flight).
     */
    fun convert() {
        val state = _uiState.value
        analytics.event(
            "currency_converted",
            mapOf("from" to state.fromCode, "to" to state.toCode),
        )
        refresh()
    }

    fun refresh() {
        // Guards against a second concurrent fetch, but the flag is only set inside the launched
        // coroutine, so two calls before it starts can both pass.
        if (_uiState.value.refreshing) return
        viewModelScope.launch {
            // Set inside the coroutine, so the guard in refresh only blocks callers that arrive
            // after this update runs.
            _uiState.update { it.copy(refreshing = true) }
            // runCatching turns network and decode exceptions into null, so every failure path
            // ends in the keep-existing-rates branch below.
            val fresh = runCatching { fetchRates() }.getOrNull()
            _uiState.update { current ->
                if (fresh == null) {
                    // Fetch failed — keep existing (bundled or previously live) rates.
                    current.copy(refreshing = false)
                } else {
                    // Only codes already in BUNDLED_RATES are taken from the response, so the
                    // table never gains currencies the picker cannot show; live values overwrite
                    // existing ones because the right-hand map wins in `+`.
                    val merged = current.rates + fresh.rates.filterKeys { it in BUNDLED_RATES }
                    current.copy(
                        rates = merged,
                        updatedUtc = fresh.time_last_update_utc.takeIf { it.isNotBlank() },
                        refreshing = false,
                    )
                }
            }
        }
    }

    /** Network fetch on [ioDispatcher]; returns null for an unsuccessful response, a missing
     *  body or a payload whose result is not "success". Exceptions propagate to the caller. */
    private suspend fun fetchRates(): RatesResponse? = withContext(ioDispatcher) {
        val request = Request.Builder()
            .url(RATES_URL)
            .header("User-Agent", "TravelCompanion/1.0")
            .build()
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w(TAG, "rate refresh failed: HTTP ${response.code}")
                return@use null
            }
            // A missing body yields null rather than an exception, so the caller keeps the
            // existing rates.
            val body = response.body?.string() ?: return@use null
            val decoded = json.decodeFromString(RatesResponse.serializer(), body)
            // A payload that decodes but reports a non-"success" result is treated like a failed
            // fetch, leaving current rates untouched.
            decoded.takeIf { it.result == "success" }
        }
    }
}

/**
 * All fetched rates are relative to USD, the same base as BUNDLED_RATES, so merged values stay
 * comparable.
 */
private const val RATES_URL = "https://open.er-api.com/v6/latest/USD"

private const val TAG = "Currency"

internal val BUNDLED_CURRENCIES = listOf(
    Currency("USD", "US Dollar", "\uD83C\uDDFA\uD83C\uDDF8"),
    Currency("EUR", "Euro", "\uD83C\uDDEA\uD83C\uDDFA"),
    Currency("GBP", "British Pound", "\uD83C\uDDEC\uD83C\uDDE7"),
    Currency("INR", "Indian Rupee", "\uD83C\uDDEE\uD83C\uDDF3"),
    Currency("JPY", "Japanese Yen", "\uD83C\uDDEF\uD83C\uDDF5"),
    Currency("AUD", "Australian Dollar", "\uD83C\uDDE6\uD83C\uDDFA"),
    Currency("CAD", "Canadian Dollar", "\uD83C\uDDE8\uD83C\uDDE6"),
    Currency("CHF", "Swiss Franc", "\uD83C\uDDE8\uD83C\uDDED"),
    Currency("CNY", "Chinese Yuan", "\uD83C\uDDE8\uD83C\uDDF3"),
    Currency("AED", "UAE Dirham", "\uD83C\uDDE6\uD83C\uDDEA"),
    Currency("SGD", "Singapore Dollar", "\uD83C\uDDF8\uD83C\uDDEC"),
    Currency("THB", "Thai Baht", "\uD83C\uDDF9\uD83C\uDDED"),
)

/**
 * Rates are per one US dollar, matching the USD-based endpoint; for example 10 USD to EUR is 10 ×
 * 0.92 = 9.2.
 */
internal val BUNDLED_RATES: Map<String, Double> = mapOf(
    "USD" to 1.0,
    "EUR" to 0.92,
    "GBP" to 0.79,
    "INR" to 83.1,
    "JPY" to 156.0,
    "AUD" to 1.51,
    "CAD" to 1.37,
    "CHF" to 0.89,
    "CNY" to 7.24,
    "AED" to 3.67,
    "SGD" to 1.35,
    "THB" to 36.5,
)

/**
 * Every field has a default, so a response missing a key still decodes to empty values.
 */
@Serializable
private data class RatesResponse(
    val result: String = "",
    val time_last_update_utc: String = "",
    val rates: Map<String, Double> = emptyMap(),
)
