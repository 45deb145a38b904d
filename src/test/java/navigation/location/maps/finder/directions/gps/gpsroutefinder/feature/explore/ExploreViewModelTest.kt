/*
 * Checks the explore view model's planner, routing, navigation and theme setting against the local
 * server, without UI. Before every test, setOnline(true) runs ahead of exploreViewModel building
 * the model. Each test feeds positions through updateUserLocation and sets a destination through
 * the planner, a map point or a DirectionsRequestHolder. It then waits with awaitMain for the
 * route before checking the nav state.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.dataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.setOnline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Alexanderplatz serves as the user's position and Brandenburger Tor as the destination in the
 * routing tests.
 */
private val ALEXANDERPLATZ = LatLng(52.5230, 13.4130)
private val BRANDENBURGER_TOR = LatLng(52.5163, 13.3777)

@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {
    @get:Rule
    val server = LocalServerRule()

    // Runs after the rules have started the server and before each test body.
    @Before
    fun online() = setOnline(true)

    @Test
    fun plannerSearchesAPlaceAndRoutesToTheChosenOneFromTheCurrentLocation() {
        val model = exploreViewModel()
        model.updateUserLocation(ALEXANDERPLATZ)
        model.openPlanner()
        model.focusField(ActiveField.SOURCE)
        // Using the current location moves focus on to the destination field, yet the source in
        // the state stays null while the route below is still computed.
        model.useCurrentLocationAsSource()
        assertEquals(ActiveField.DESTINATION, model.nav.value.activeField)

        model.onQueryChange("Brandenburger")
        // ifEmpty turns an empty list into null, so the wait goes on until the search has results.
        val results = awaitMain { model.nav.value.results.ifEmpty { null } }
        assertEquals("Brandenburger Tor, Berlin, Germany", results.first().name)
        model.selectPlace(results.first())

        assertFalse(model.nav.value.isPlannerOpen)
        awaitMain { model.nav.value.route }
        assertNull(model.nav.value.source)
    }

    @Test
    fun aRouteWaitsForTheFirstFixThenComesWithDistanceDurationAndSteps() {
        val model = exploreViewModel()
        model.setDestinationFromMap(BRANDENBURGER_TOR)
        // The destination is set before any location fix, so no route is computed yet and the
        // error field holds the waiting message.
        assertEquals("Waiting for your location…", model.nav.value.error)

        model.updateUserLocation(ALEXANDERPLATZ)
        val route = awaitMain { model.nav.value.route }
        assertEquals(3, route.points.size)
        assertTrue(route.distanceMeters > 2000 && route.durationSeconds > 0)
        assertEquals(
            listOf("Head out", "Turn left onto Unter den Linden", "Arrive at your destination"),
            route.steps.map { it.instruction },
        )
    }

    @Test
    fun directionsFromDiscoverBecomeTheRoutedDestination() {
        val holder = DirectionsRequestHolder()
        val model = exploreViewModel(directions = holder)
        model.updateUserLocation(ALEXANDERPLATZ)
        // A request placed in the holder is picked up by the model, which then clears it.
        holder.request("Berlin Hauptbahnhof", 52.5251, 13.3694)

        awaitMain { model.nav.value.route }
        assertEquals("Berlin Hauptbahnhof", model.nav.value.destination?.name)
        assertNull(holder.request.value)
    }

    @Test
    fun navigationAdvancesAStepOnlyWithin40Metres() {
        val model = exploreViewModel()
        model.updateUserLocation(ALEXANDERPLATZ)
        model.setDestinationFromMap(BRANDENBURGER_TOR)
        val turn = awaitMain { model.nav.value.route }.steps[1].location
        model.startNavigation()

        // Only latitude is offset. At about 111 km per degree, 0.0005 gives about 56 m, outside
        // the 40 m limit, so the index stays 0; 0.0003 gives about 33 m, inside it, so the index
        // moves to step 1.
        model.updateUserLocation(LatLng(turn.latitude + 0.0005, turn.longitude)) // about 56 m away
        assertEquals(0, model.nav.value.currentStepIndex)
        model.updateUserLocation(LatLng(turn.latitude + 0.0003, turn.longitude)) // about 33 m away
        assertEquals(1, model.nav.value.currentStepIndex)

        model.stopNavigation()
        assertFalse(model.nav.value.navigating)
    }

    @Test
    fun clearingResetsTheRouteAndTheThemeToggleIsSaved() {
        val model = exploreViewModel()
        model.updateUserLocation(ALEXANDERPLATZ)
        model.setDestinationFromMap(BRANDENBURGER_TOR)
        awaitMain { model.nav.value.route }
        model.clearRoute()
        // Clearing must return every field of the nav state to its default, not only the route.
        assertEquals(NavUiState(), model.nav.value)

        model.toggleTheme(currentlyDark = true)
        val preferences = UserPreferencesDataStore(app.dataStore)
        // toggleTheme with currentlyDark = true stores LIGHT; a second store over the same
        // app.dataStore reads the saved preferences, with runBlocking inside awaitMain, until
        // LIGHT is read.
        awaitMain { runBlocking { preferences.getUserPreferences().first() }.themeMode.takeIf { it == ThemeMode.LIGHT } }
    }
}
