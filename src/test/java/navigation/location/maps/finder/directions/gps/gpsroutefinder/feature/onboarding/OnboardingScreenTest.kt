/*
 * Checks the onboarding pager. Pressing Next through the first three pages reaches a fourth that
 * hides Skip and offers Get started. Both Get started and Skip must save the completed flag and
 * then call onFinished. Preferences live in a DataStore file inside a TemporaryFolder, so each
 * test starts from an empty store. The view model is built on the same store the assertions read
 * back.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import org.junit.Assert.assertTrue
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.registerComposeHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingScreenTest {
    /**
     * Order 0 makes the host rule wrap the compose rule; the TemporaryFolder rule has no order.
     */
    @get:Rule(order = 0) val host = registerComposeHost()
    @get:Rule(order = 1) val compose = createComposeRule()
    @get:Rule val folder = TemporaryFolder()

    /**
     * Lazy, so folder.root is first read inside a test, after the TemporaryFolder rule has created
     * the folder; reading it earlier throws.
     */
    private val store by lazy {
        UserPreferencesDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
                File(folder.root, "prefs.preferences_pb")
            },
        )
    }
    /**
     * Set only by the onFinished callback.
     */
    private var finished = false

    private fun show() = compose.setContent {
        CompositionLocalProvider(LocalAnalytics provides TravelAnalytics(ApplicationProvider.getApplicationContext())) {
            OnboardingScreen(onFinished = { finished = true }, viewModel = OnboardingViewModel(store))
        }
    }

    // Robolectric runs main-looper work only when idled, and the view model resumes there after the
    // DataStore write, so the waits below idle it.
    private fun completedSaved() = runBlocking { store.getUserPreferences().first().onboardingCompleted }

    @Test
    fun nextWalksTheFourPagesAndGetStartedSavesTheFlagThenFinishes() {
        show()
        // Each of the first three pages is checked by its title, then Next moves to the following
        // page.
        listOf("Navigate with ease", "Discover places nearby", "Handy travel tools").forEach { title ->
            compose.onNodeWithText(title).assertExists()
            compose.onNodeWithText("Next").performClick()
        }
        // The fourth page is reached after three Next presses.
        compose.onNodeWithText("Your AI travel assistant").assertExists()
        // The last page offers no Skip.
        compose.onNodeWithText("Skip").assertDoesNotExist()
        compose.onNodeWithText("Get started").performClick()
        // Polls for up to 5 s.
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); finished }
        // Reading the flag back from the file proves it was saved, not only that the callback ran.
        assertTrue(completedSaved())
    }

    @Test
    fun skipSavesTheFlagThenFinishes() {
        show()
        compose.onNodeWithText("Skip").performClick()
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); finished }
        assertTrue(completedSaved())
    }
}
