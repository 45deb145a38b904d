/*
 * Wraps the view model's swap as a no-argument function value.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class SwapReference(
    private val viewModel: TranslatorViewModel,
) : () -> Unit {

    override fun invoke() = viewModel.swap()
}
