/*
 * Adapts a per-item content-type lambda to an index-based lookup by reading items[index] first.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

internal class ContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
