package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage

/**
 * UI state of the assistant screen.
 */
data class AssistantUiState(
    val messages: List<ChatMessage> = emptyList(),
    val input: String = "",
    val streaming: Boolean = false,
    val error: String? = null,
)
