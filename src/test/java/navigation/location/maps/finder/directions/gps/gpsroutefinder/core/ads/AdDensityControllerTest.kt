/*
 * Calls AdDensityController directly to check its three rules. It counts navigations and triggers
 * from the fourth onwards until onFullScreenShown. It caps the summed weight of the last four
 * recorded ads at 200. It holds a cooldown after a full-screen ad, measured on Robolectric's
 * shadowed system clock.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdDensityController.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class AdDensityControllerTest {
    @Test
    fun everyFourthClickTriggersAndAMissedTriggerCarriesOverUntilAnAdShows() {
        val controller = AdDensityController()
        // Clicks one to three give false and click four gives true. Click five is true again
        // because no full-screen ad was shown in between.
        assertEquals(listOf(false, false, false, true, true), List(5) { controller.onNavigation() })
        controller.onFullScreenShown()
        // The next trigger is four clicks after the one that fired: click 8.
        assertEquals(listOf(false, false, true), List(3) { controller.onNavigation() })
    }

    @Test
    fun weightsOfTheLastFourAdsMustStayWithin200() {
        val controller = AdDensityController()
        controller.record(AdType.INTERSTITIAL)
        assertTrue(controller.canShow(AdType.APP_OPEN))
        controller.record(AdType.APP_OPEN)
        // After INTERSTITIAL and APP_OPEN, even a BANNER would push the window past 200.
        assertFalse(controller.canShow(AdType.BANNER))
        // Four cheap ads push both full-screen weights out of the window.
        repeat(3) { controller.record(AdType.BANNER) }
        // The last four are now APP_OPEN and three BANNERs, so APP_OPEN's weight still blocks an
        // INTERSTITIAL. The NATIVE then pushes APP_OPEN out of the window.
        assertFalse(controller.canShow(AdType.INTERSTITIAL))
        controller.record(AdType.NATIVE)
        assertTrue(controller.canShow(AdType.INTERSTITIAL))
    }

    @Test
    fun cooldownLasts30SecondsAfterAFullScreenAd() {
        val controller = AdDensityController()
        // The clock moves a minute forward first, so the first check runs well away from clock
        // zero. The cooldown that follows can only be started by onFullScreenShown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        assertFalse(controller.isInCooldown())
        controller.onFullScreenShown()
        assertTrue(controller.isInCooldown())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        // Exactly 30 seconds after the ad the cooldown has ended, so its end is inclusive at 30 s.
        assertFalse(controller.isInCooldown())
    }
}
