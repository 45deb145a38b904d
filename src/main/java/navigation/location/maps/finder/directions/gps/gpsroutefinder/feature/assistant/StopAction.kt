/*
 * Adapts stop on the view model to a no-argument callback.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

internal class StopAction(private val viewModel: AssistantViewModel) : () -> Unit {
    override fun invoke() = viewModel.stop()
}
