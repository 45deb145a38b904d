/*
 * Checks PoiCategory.RESTAURANT.matches against four tag pairs. Only amenity=restaurant passes;
 * another value, another key with the same value, and a value that differs only in case all fail,
 * so the match is exact and case-sensitive.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import org.junit.Assert.assertEquals
import org.junit.Test

/** The tag test the offline map scan keeps a place by. */
class PoiCategoryMatchTest {
    @Test
    fun aCategoryMatchesOnlyItsOwnTagPair() {
        val tags = listOf("amenity" to "restaurant", "amenity" to "cafe", "shop" to "restaurant", "amenity" to "Restaurant")
        assertEquals(listOf(true, false, false, false), tags.map { (k, v) -> PoiCategory.RESTAURANT.matches(k, v) })
    }
}
