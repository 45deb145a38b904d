/*
 * Wraps onInputChange as a (String) -> Unit, so each text change is passed unchanged to the view
 * model.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class InputChangeReference(
    private val viewModel: TranslatorViewModel,
) : (String) -> Unit {

    override fun invoke(text: String) = viewModel.onInputChange(text)
}
