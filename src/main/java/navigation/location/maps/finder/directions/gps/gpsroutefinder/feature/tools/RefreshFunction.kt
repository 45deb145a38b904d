package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

/**
 * RefreshFunction handles refresh action for currency data.
 * Forwards refresh requests to the ViewModel.
 */
internal class RefreshFunction(
    private val viewModel: CurrencyViewModel,
) : () -> Unit {
    /**
     * Takes no argument, so refreshing always goes through the ViewModel's own state.
     */
    override fun invoke() = viewModel.refresh()
}
