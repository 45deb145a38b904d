/*
 * Wraps downloadModels as a () -> Unit; each invocation calls it once on the view model.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class DownloadModelsReference(
    private val viewModel: TranslatorViewModel,
) : () -> Unit {

    override fun invoke() = viewModel.downloadModels()
}
