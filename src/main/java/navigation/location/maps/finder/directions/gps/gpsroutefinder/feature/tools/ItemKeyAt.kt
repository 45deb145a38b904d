/*
 * Turns an item-based key function into an index-based one by looking up items[index] first.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

class ItemKeyAt(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {

    override fun invoke(index: Int) = key(items[index])
}
