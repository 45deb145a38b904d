/*
 * Starts the app as Android does, from its launcher intent, with the local server rule in place.
 * Each test steps through the splash and checks where the navigation lands: onboarding or the
 * Explore tab depending on the stored onboarding flag, the tab named by a deep-link extra, and the
 * exit dialog on back. Each test writes that flag before calling launch, which runs both clocks
 * for 17 seconds before any assertion. One test checks that the Hilt application component returns
 * the same ads managers on repeated calls.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder

import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdsEntryPoint
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app as Android starts it: launcher intent, TravelApp, MainActivity and its nav graph. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The server rule sets the server setting before the activity starts, so the app's web traffic
     * goes to the local server.
     */
    @get:Rule val server = LocalServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The application is TravelApp, so the Hilt entry points below can be read from it.
     */
    private val app = ApplicationProvider.getApplicationContext<TravelApp>()
    /**
     * This is the same DataStore the app reads, so flags written here reach the splash.
     */
    private val preferences = UserPreferencesDataStore(app.dataStore)

    private fun launch(deepLink: String? = null): ActivityScenario<MainActivity> {
        // The launcher intent opens MainActivity, the same way a home-screen tap does.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The extra is added only when a deep link is given.
        deepLink?.let { intent.putExtra(MainActivity.EXTRA_DEEP_LINK, it) }
        // Through the splash: its minimum, the banner's wait and the interstitial's grace.
        return ActivityScenario.launch<MainActivity>(intent).also { runFor(seconds = 17) }
    }

    /** The splash's delays run on the compose rule's clock, the views on the looper's. */
    private fun runFor(seconds: Int) = repeat(seconds * 10) {
        // Compose effects wait on the rule's clock, which is advanced by hand 100 ms at a time.
        compose.mainClock.advanceTimeBy(100)
        // Views and posted messages run on the looper, advanced by the same 100 ms, so both clocks
        // stay in step.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // A little real time lets background reads, such as the preferences, arrive between steps.
        Thread.sleep(10)
    }

    /** The preferences' DataStore lives as long as the JVM, so each test sets the flag it needs. */
    private fun onboarded(completed: Boolean = true) = runBlocking { preferences.setOnboardingCompleted(completed) }

    @Test
    fun theAppComponentHandsOutItsSingletons() {
        val ads = EntryPointAccessors.fromApplication(app, AdsEntryPoint::class.java)
        // Identity equality shows that each call returns the same object and not a fresh one.
        assertTrue(ads.consentManager() === ads.consentManager())
        assertTrue(ads.interstitialAdManager() === ads.interstitialAdManager())
    }

    @Test
    fun aFirstStartGoesFromTheSplashToOnboarding() {
        onboarded(completed = false)
        launch().use {
            // With onboarding not completed, the splash ends on the onboarding screen.
            compose.onNodeWithText(app.getString(R.string.onboarding_nav_title)).assertExists()
        }
    }

    @Test
    fun anOnboardedStartGoesFromTheSplashToExplore() {
        onboarded()
        launch().use {
            // The node must match both the tab's text and selectability, so that the tab itself is
            // checked and not other text.
            compose.onNode(hasText(app.getString(R.string.tab_explore)) and isSelectable()).assertIsSelected()
        }
    }

    @Test
    fun aDeepLinkOpensItsTab() {
        onboarded()
        launch(deepLink = "weather").use {
            compose.onNode(hasText(app.getString(R.string.tab_weather)) and isSelectable()).assertIsSelected()
        }
        // The assistant's view model comes from Hilt's view model factory.
        launch(deepLink = "assistant").use {
            // The greeting shows that the assistant's screen and its view model were built.
            compose.onNodeWithText("How can I help with your trip?").assertExists()
        }
    }

    @Test
    fun backOnExploreAsksBeforeLeaving() {
        onboarded()
        launch().use { scenario ->
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            runFor(seconds = 1)
            compose.onNodeWithText("Exit app?").assertExists()
            compose.onNodeWithText("Yes").performClick()
            runFor(seconds = 1)
            // Confirming the dialog ends the activity, so isFinishing is true.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
