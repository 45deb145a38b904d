/*
 * Adapts a per-item key lambda to an index-based key lookup by reading items[index].
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

internal class ItemKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
