/*
 * Wraps the view model's translate as a no-argument function value.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class TranslateReference(
    private val viewModel: TranslatorViewModel,
) : () -> Unit {

    override fun invoke() = viewModel.translate()
}
