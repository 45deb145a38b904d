package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * SwapFunction encapsulates the swap action for currency selection.
 * It forwards the swap request to the ViewModel.
 */
internal class SwapFunction(
    private val viewModel: CurrencyViewModel,
) : () -> Unit {
    /**
     * Exposed as a plain function so callers need no ViewModel reference.
     */
    override fun invoke() = viewModel.swap()
}
