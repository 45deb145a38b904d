/*
 * Turns an item-based contentType lookup into an index-based one: the index selects a string from
 * items, which contentType then classifies.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class ItemContentTypeAt(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType(items[index])
}
