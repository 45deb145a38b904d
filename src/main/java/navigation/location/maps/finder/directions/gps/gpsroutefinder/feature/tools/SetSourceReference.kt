/*
 * Wraps setSource as a (String) -> Unit, passing each code straight through.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class SetSourceReference(
    private val viewModel: TranslatorViewModel,
) : (String) -> Unit {

    override fun invoke(code: String) = viewModel.setSource(code)
}
