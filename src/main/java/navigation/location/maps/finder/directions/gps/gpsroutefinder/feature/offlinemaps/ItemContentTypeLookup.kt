/*
 * Turns a per-item content type function into a lookup by list index.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie inside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
