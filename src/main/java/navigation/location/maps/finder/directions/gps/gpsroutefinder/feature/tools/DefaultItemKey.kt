/*
 * Maps every item to a null key and ignores the item itself.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

object DefaultItemKey : (Any) -> Any? {

    override fun invoke(item: Any) = null
}
