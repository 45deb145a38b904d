package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * CurrencyUiState – calculated properties (from, to, unitRate, converted)
 * are computed on the fly so they are always in sync with the raw state.
 */
data class CurrencyUiState(
    /** All currencies the user can pick from. */
    val currencies: List<Currency> = BUNDLED_CURRENCIES,

    /** Rates against a common base: rates[code] = units of code per base unit. */
    val rates: Map<String, Double> = BUNDLED_RATES,

    /** Raw text in the amount field (lets user type freely, e.g. "1.", ""). */
    val amount: String = "1",

    /** Source currency code (e.g. "USD"). */
    val fromCode: String = "USD",

    /** Target currency code (e.g. "INR"). */
    val toCode: String = "INR",

    /** Time of the last rate update (UTC), or null. */
    val updatedUtc: String? = null,

    /** True while a refresh is in progress. */
    val refreshing: Boolean = false,
) {
    /**
     * Throws NoSuchElementException if fromCode is not in currencies, so any code set here must
     * come from that list.
     */
    val from: Currency get() = currencies.first { it.code == fromCode }
    /**
     * Same rule for toCode: a code missing from currencies makes this getter throw.
     */
    val to:   Currency get() = currencies.first { it.code == toCode }

    /** Units of `toCode` per 1 unit of `fromCode`. */
    val unitRate: Double
        get() {
            // A code missing from rates falls back to 1.0, treating it as equal to the base unit.
            val usdPerFrom = rates[fromCode] ?: 1.0
            val usdPerTo   = rates[toCode]   ?: 1.0
            // Guards division by zero: a zero source rate yields 0.0 instead of infinity. Example:
            // rates 1.0 and 83.0 give 83.0.
            return if (usdPerFrom == 0.0) 0.0 else usdPerTo / usdPerFrom
        }

    /**
     * Unparseable text such as "" or "." counts as 0.0, so the result is 0.0 rather than an error;
     * "1." parses as 1.0.
     */
    val converted: Double get() = (amount.toDoubleOrNull() ?: 0.0) * unitRate
}
