package navigation.location.maps.finder.directions.gps.gpsroutefinder

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app as Android starts it: launcher intent, TravelApp, MainActivity and its nav graph. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val server = LocalServerRule()

    private val app = ApplicationProvider.getApplicationContext<TravelApp>()
    private val preferences = UserPreferencesDataStore(app.dataStore)

    private fun launch(): ActivityScenario<MainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<MainActivity>(intent).also { runFor(seconds = 2) }
    }

    /** App time and real time both pass: Compose's delays run on a real-time timer. */
    private fun runFor(seconds: Int) = repeat(seconds * 10) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theAppComponentHandsOutItsSingletons() {
        val ads = EntryPointAccessors.fromApplication(app, AdsEntryPoint::class.java)
        assertTrue(ads.consentManager() === ads.consentManager())
        assertTrue(ads.interstitialAdManager() === ads.interstitialAdManager())
    }

    @Test
    fun savedPreferencesSurviveARestartOfTheActivity() {
        runBlocking {
            preferences.setOnboardingCompleted(true)
            preferences.setThemeMode(ThemeMode.DARK)
        }
        launch().use { it.recreate() }
        runFor(seconds = 2)
        val saved = runBlocking { preferences.getUserPreferences().first() }
        assertEquals(ThemeMode.DARK, saved.themeMode)
        assertTrue(saved.onboardingCompleted)
    }
}
