package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * AmountChangeFunction updates the amount to be converted.
 * Forwards the new amount text to the ViewModel.
 */
internal class AmountChangeFunction(
    private val viewModel: CurrencyViewModel,
) : (String) -> Unit {
    /**
     * Passes raw text unvalidated; parsing happens later in CurrencyUiState.converted.
     */
    override fun invoke(amount: String) = viewModel.onAmountChange(amount)
}
