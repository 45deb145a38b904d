package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class InterstitialGateTest {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule's.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun theFourthClickShowsTheInterstitialFirstAndEveryClickNavigates() {
        val density = EntryPointAccessors.fromApplication(
            ApplicationProvider.getApplicationContext<Application>(),
            AdsEntryPoint::class.java,
        ).adDensityController()
        // Past the cooldown that counts from boot, so the cooldown below can only come from a shown ad.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        var navigations = 0
        // The gate is captured from composition so the test can call it directly.
        lateinit var gate: (() -> Unit) -> Unit
        compose.setContent { gate = rememberInterstitialGate() }
        // The gate preloads on composition; the stand-in delivers its ad on the main looper.
        ShadowLooper.idleMainLooper()

        // The first three clicks navigate at once, with no ad shown.
        repeat(3) { gate { navigations++ } }
        assertEquals(3, navigations)
        assertFalse(density.isInCooldown())

        // The fourth click shows the ad first.
        gate { navigations++ }
        // The stand-in reports shown, then dismissed; navigation waits for the dismissal.
        assertEquals(3, navigations)
        ShadowLooper.idleMainLooper()
        assertEquals(4, navigations)
        // The shown ad started the cooldown.
        assertTrue(density.isInCooldown())
    }
}
