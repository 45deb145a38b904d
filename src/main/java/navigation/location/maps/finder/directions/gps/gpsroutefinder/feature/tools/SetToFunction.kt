package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * SetToFunction updates the target currency code.
 * Forwards the change to the ViewModel.
 */
internal class SetToFunction(
    private val viewModel: CurrencyViewModel,
) : (String) -> Unit {
    /**
     * The code must exist in the currency list, or reading to fails.
     */
    override fun invoke(code: String) = viewModel.setTo(code)
}
