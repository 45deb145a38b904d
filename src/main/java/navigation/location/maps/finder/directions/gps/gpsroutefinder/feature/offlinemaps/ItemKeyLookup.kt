/*
 * Turns a per-item key function into a lookup by list index that returns a non-null key.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps

internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
