/*
 * Key function that returns null for every item.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

internal object TripPlannerDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
