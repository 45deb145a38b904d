package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

// What: Distinguishes the author of a chat turn.
// Encoding: Two stable values, serialized as part of ChatMessage.
enum class ChatRole { USER, MODEL }
