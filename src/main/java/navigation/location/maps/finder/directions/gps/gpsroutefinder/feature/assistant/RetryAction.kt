/*
 * Adapts retry on the view model to a no-argument callback.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

internal class RetryAction(private val viewModel: AssistantViewModel) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
