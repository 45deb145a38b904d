/*
 * Adapts onInputChange to a one-argument callback that forwards each new input string.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

internal class OnInputChangeAction(private val viewModel: AssistantViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.onInputChange(value)
}
