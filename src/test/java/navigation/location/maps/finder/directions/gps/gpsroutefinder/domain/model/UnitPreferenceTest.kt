/*
 * Checks UnitPreference.resolve. SYSTEM gives IMPERIAL for "us" and METRIC for "DE" or a null
 * country, so the code is read regardless of case; METRIC and IMPERIAL ignore the country given.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitPreferenceTest {
    @Test
    fun systemFollowsTheCountryAndAChoiceOverridesIt() {
        assertEquals(UnitSystem.IMPERIAL, UnitPreference.SYSTEM.resolve("us"))
        assertEquals(UnitSystem.METRIC, UnitPreference.SYSTEM.resolve("DE"))
        assertEquals(UnitSystem.METRIC, UnitPreference.SYSTEM.resolve(null))
        assertEquals(UnitSystem.METRIC, UnitPreference.METRIC.resolve("US"))
        assertEquals(UnitSystem.IMPERIAL, UnitPreference.IMPERIAL.resolve("FR"))
    }
}
