package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * SetFromFunction updates the source currency code.
 * Forwards the change to the ViewModel.
 */
internal class SetFromFunction(
    private val viewModel: CurrencyViewModel,
) : (String) -> Unit {
    /**
     * The code must exist in the currency list, or reading from fails.
     */
    override fun invoke(code: String) = viewModel.setFrom(code)
}
