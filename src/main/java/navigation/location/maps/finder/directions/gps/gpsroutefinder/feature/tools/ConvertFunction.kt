package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * ConvertFunction triggers the currency conversion process.
 * Forwards the request to the ViewModel for processing.
 */
internal class ConvertFunction(
    private val viewModel: CurrencyViewModel,
) : () -> Unit {
    /**
     * Holds no state; each call goes straight to the ViewModel.
     */
    override fun invoke() = viewModel.convert()
}
