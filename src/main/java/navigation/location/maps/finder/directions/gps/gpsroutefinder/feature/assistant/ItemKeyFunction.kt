package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage

/**
 * Lambda class for the LazyColumn's `key` parameter.
 *
 * Maps an index to the key computed for the message at that index.
 */
internal class ItemKeyFunction(
    private val key: (Int, ChatMessage) -> Any,
    private val items: List<ChatMessage>,
) : (Int) -> Any {
    /**
     * Throws if the index is outside the list captured at construction time.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
