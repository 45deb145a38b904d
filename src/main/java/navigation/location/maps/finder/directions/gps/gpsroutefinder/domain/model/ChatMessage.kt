package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

import kotlinx.serialization.Serializable

// What: Represents a single turn in the assistant conversation.
// Rationale: A serializable turn can be encoded and decoded with kotlinx.serialization.
// Encoding: Carries the author role and the plain text.
@Serializable
data class ChatMessage(
    // role identifies whether the text came from the user or the model.
    val role: ChatRole,
    // text is the message body.
    val text: String,
)
