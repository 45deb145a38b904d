package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage

/**
 * Lambda class for the LazyColumn's `contentType` parameter.
 *
 * All rows use a null content type.
 */
internal class ItemTypeFunction(private val items: List<ChatMessage>) : (Int) -> Any? {
    /**
     * Indexing still fails for an out-of-range index, even though the result is always null.
     */
    override fun invoke(index: Int): Any? = items[index].let { null }
}
