/*
 * Drives NavigationHomeActivity under Robolectric through its MAP_TYPE extra. It searches and
 * picks places, routes by transport mode, opens the route and favourite sheets and starts
 * guidance, then checks the shared map object MapFragmentView.mMap, the preferences file and the
 * started services. The helpers build on each other: open grants permissions and builds the
 * screen, pick searches and clicks the first result, and routed picks two places and presses car.
 * Most actions post work to the main looper, so each is followed by idle before the views or the
 * map are read.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.mapping.MapRoute
import com.here.android.mpa.odml.MapLoader
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme.ResultListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older navigation screen as Android starts it (intent extra MAP_TYPE), on the HERE stand-in. */
@RunWith(RobolectricTestRunner::class)
class NavigationHomeActivityTest {
    /**
     * Re-read on every access through the getter; it names the same preferences file the activity
     * reads and writes, so tests can seed and inspect it.
     */
    private val prefs get() = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    /**
     * Runs every task queued on the main looper, so posted callbacks and listener results have
     * landed before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Grants every runtime permission before creation, so the screen takes its permitted path
     * instead of requesting them. setup() drives create, start and resume, and idle flushes work
     * posted during startup.
     */
    private fun open(type: String = "ONLINE"): NavigationHomeActivity {
        shadowOf(app).grantPermissions(*NavigationHomeActivity.RUNTIME_PERMISSIONS)
        val intent = Intent(app, NavigationHomeActivity::class.java).putExtra("MAP_TYPE", type)
        return Robolectric.buildActivity(NavigationHomeActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Removes every network from the shadow ConnectivityManager, so the screen sees no connection.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()

    /**
     * Search results can span several lines, so callers often compare only the first line of this
     * text.
     */
    private fun NavigationHomeActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Types into a search field and presses the keyboard's search key. */
    private fun NavigationHomeActivity.search(id: Int, query: String) {
        // Focus, then text, then the search action, in the order a user produces them;
        // onEditorAction calls the field's editor-action listener directly.
        requireViewById<EditText>(id).apply { requestFocus(); setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
    }

    private fun NavigationHomeActivity.pick(id: Int, query: String) {
        search(id, query)
        // The row is built and bound through row() rather than taken from the list's children, so
        // the click works even though the RecyclerView was never measured.
        row(requireViewById(R.id.places_recycler_view), 0).performClick()
        idle()
    }

    /** Origin Times Square, destination Golden Gate Bridge, then the car mode. */
    private fun routed(): NavigationHomeActivity = open().apply {
        pick(R.id.origin_edittext, "Times Square")
        pick(R.id.desination_edittext, "Golden Gate")
        // Pressing a mode button is what routes and draws; idle lets the router's callback arrive.
        requireViewById<View>(R.id.car).performClick()
        idle()
    }

    /**
     * Keeps only the MapRoute objects among the map's objects; the tests read the first one as the
     * route the current mode produced.
     */
    private fun drawnRoutes() = MapFragmentView.mMap.mapObjects.filterIsInstance<MapRoute>()

    /** The list of the bottom sheet last shown under [tag]. */
    private fun NavigationHomeActivity.sheetList(tag: String, list: Int): RecyclerView {
        idle()
        // Idle first so the fragment transaction commits and inflates the view; the cast throws if
        // nothing is shown under the tag.
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().requireViewById(list)
    }

    /**
     * Waits through awaitMain until a started service is recorded, then returns its intent; each
     * call takes one intent off the queue.
     */
    private fun nextService() = awaitMain { shadowOf(app).nextStartedService }

    @Test
    fun opensOnlineOnTheSavedLocationAndOfflineWithoutAMapAsksForADownload() {
        // A GPS fix at 48.85, 2.35 is simulated and read back first, so the opened screen shows
        // "your location" as origin and centres the map on latitude 48.85.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        assertEquals(LatLng(48.85, 2.35), DeviceLocationProvider(app).lastKnownLocation())

        val screen = open()
        assertEquals(app.getString(R.string.your_location), screen.text(R.id.origin_edittext))
        assertEquals(48.85, MapFragmentView.mMap.center.latitude, 1e-4)

        // With the networks cleared and no download flag set, the OFFLINE screen shows a dialog
        // whose OK button finishes the activity.
        offline()
        val noMap = open("OFFLINE")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.ok), dialog.requireViewById<TextView>(R.id.yes_internet).text.toString())
        dialog.requireViewById<View>(R.id.yes_internet).performClick()
        assertTrue(noMap.isFinishing)
    }

    @Test
    fun withoutPermissionsTheScreenAsksAndOpensTheMapOnceGranted() {
        // The download flag gets the OFFLINE screen past its map check, so the request it makes
        // holds the whole RUNTIME_PERMISSIONS array.
        prefs.edit().putBoolean("isDownloaded", true).apply()
        val offlineIntent = Intent(app, NavigationHomeActivity::class.java).putExtra("MAP_TYPE", "OFFLINE")
        val offline = Robolectric.buildActivity(NavigationHomeActivity::class.java, offlineIntent).setup().get()
        assertEquals(NavigationHomeActivity.RUNTIME_PERMISSIONS.toList(),
            shadowOf(offline).lastRequestedPermission.requestedPermissions.toList())

        val intent = Intent(app, NavigationHomeActivity::class.java).putExtra("MAP_TYPE", "ONLINE")
        val screen = Robolectric.buildActivity(NavigationHomeActivity::class.java, intent).setup()
        // Built without grants, the ONLINE screen leaves the origin empty until a permission
        // result arrives.
        assertEquals("", screen.get().text(R.id.origin_edittext))
        shadowOf(app).grantPermissions(*NavigationHomeActivity.RUNTIME_PERMISSIONS)
        // An all-zero IntArray means every entry is PERMISSION_GRANTED; the grant just above makes
        // later permission checks agree with it.
        screen.get().onRequestPermissionsResult(1, NavigationHomeActivity.RUNTIME_PERMISSIONS,
            IntArray(NavigationHomeActivity.RUNTIME_PERMISSIONS.size))
        idle()
        assertEquals(app.getString(R.string.your_location), screen.get().text(R.id.origin_edittext))
    }

    @Test
    fun aNearbyPlaceIsTheDestinationAndSwapsToTheOrigin() {
        // These static fields hold a place as a nearby-place pick leaves them; the opened screen
        // fills the destination from them.
        ResultListActivity.destLat = 48.8584
        ResultListActivity.destLong = 2.2945
        ResultListActivity.placeName = "Eiffel Tower"
        try {
            val screen = open()
            assertEquals("Eiffel Tower", screen.text(R.id.desination_edittext))
            screen.requireViewById<View>(R.id.swap_ori_dest).performClick()
            screen.requireViewById<View>(R.id.car).performClick()
            idle()
            // After the swap the tower is the origin, so the first manoeuvre of the drawn route
            // starts at its latitude, 48.8584.
            assertEquals(48.8584, drawnRoutes().first().route.maneuvers.first().coordinate.latitude, 1e-4)
        } finally {
            // Cleared in finally, even when an assertion fails, because the field is static and
            // outlives this test.
            ResultListActivity.destLat = 0.0
        }
    }

    @Test
    fun searchesPicksSwapsAndRecentres() {
        // The refresh button later recentres on these saved coordinates; 52.52f widened to a
        // double is within the 1e-4 tolerance of 52.52.
        prefs.edit().putFloat("latitude", 52.52f).putFloat("longitude", 13.40f).apply()
        val screen = open()
        screen.pick(R.id.origin_edittext, "Times Square")
        assertEquals("Times Square", screen.text(R.id.origin_edittext).lines().first())
        assertEquals(40.758, MapFragmentView.mMap.center.latitude, 1e-3)
        screen.pick(R.id.desination_edittext, "Golden Gate")
        assertEquals("Golden Gate Bridge", screen.text(R.id.desination_edittext).lines().first())

        // After the swap, the origin holds the bridge and the destination holds the your_location
        // string, not Times Square.
        screen.requireViewById<View>(R.id.swap_ori_dest).performClick()
        assertEquals("Golden Gate Bridge", screen.text(R.id.origin_edittext).lines().first())
        assertEquals(app.getString(R.string.your_location), screen.text(R.id.desination_edittext))

        // Refresh writes the literal "Your location" into the origin and centres the map on the
        // saved preference coordinates.
        screen.requireViewById<View>(R.id.refresh_but).performClick()
        assertEquals("Your location", screen.text(R.id.origin_edittext))
        assertEquals(52.52, MapFragmentView.mMap.center.latitude, 1e-4)
    }

    @Test
    fun aModeDrawsFourRoutesWhoseSheetsListRoutesAndManoeuvres() {
        val screen = routed()
        assertEquals(4, drawnRoutes().size)
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.naviCtrlButton).visibility)

        // The routes sheet lists the same four routes, and the first is labelled with the fastest
        // string in its maneuver_dist view.
        screen.requireViewById<View>(R.id.nav_routes).performClick()
        val routes = screen.sheetList("RouteDirectionFragment", R.id.manuvers_recycler_view)
        assertEquals(4, routes.adapter!!.itemCount)
        val first = row(routes, 0)
        assertEquals(app.getString(R.string.fastest), first.requireViewById<TextView>(R.id.maneuver_dist).text)
        first.performClick()
        // The old list still shows four routes after the click; the manoeuvres appear in a new
        // sheet shown under the same tag, so the tag is looked up again.
        assertEquals(4, routes.adapter!!.itemCount)

        val manoeuvres = screen.sheetList("RouteDirectionFragment", R.id.manuvers_recycler_view)
        assertEquals("GO_STRAIGHT", row(manoeuvres, 1).requireViewById<TextView>(R.id.maneuver_name).text)
        row(manoeuvres, 1).performClick()
        // Clicking manoeuvre 1 centres the map on the centre of the bounding box of
        // MapFragmentView.maneuverList at that same index.
        val box = MapFragmentView.maneuverList[1].boundingBox.center
        assertEquals(box.latitude, MapFragmentView.mMap.center.latitude, 1e-6)
    }

    @Test
    fun guidanceShowsTheNextManoeuvreInTheForegroundAndStopsAndSimulates() {
        // The GPS provider is enabled before routing, and the navigation button then starts
        // guidance in NAVIGATION mode.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = routed()
        val manager = NavigationManager.getInstance()
        screen.requireViewById<View>(R.id.naviCtrlButton).performClick()
        // Each nextService call takes one intent, so START_ACTION must come before STOP_ACTION.
        assertEquals(ForegroundService.START_ACTION, nextService().action)
        assertEquals(NavigationManager.NavigationMode.NAVIGATION, manager.navigationMode)
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.turn_nav_heading).visibility)
        // The turn-by-turn text is the road name of the manager's next manoeuvre.
        assertEquals(manager.nextManeuver.roadName, screen.text(R.id.route_turn_by_turn))

        screen.requireViewById<View>(R.id.stop_navigation).performClick()
        assertEquals(ForegroundService.STOP_ACTION, nextService().action)
        assertEquals(NavigationManager.NavigationMode.NONE, manager.navigationMode)
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.top_layout).visibility)

        // The simulation change is posted, hence the idle before each mode check.
        screen.requireViewById<View>(R.id.nav_simulation).performClick()
        idle()
        assertEquals(NavigationManager.NavigationMode.SIMULATION, manager.navigationMode)
        screen.requireViewById<View>(R.id.nav_simulation_stop).performClick()
        idle()
        assertEquals(NavigationManager.NavigationMode.NONE, manager.navigationMode)
    }

    @Test
    fun theNavigationButtonRecalculatesTheTripWhenItsRouteWasDropped() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = routed()
        val length = drawnRoutes().first().route.length
        val origin = screen.requireViewById<EditText>(R.id.origin_edittext)
        // With the origin cleared, the car press drops the drawn route. Restoring the text and
        // pressing navigation must route again to a route of the original length.
        origin.setText("")
        screen.requireViewById<View>(R.id.car).performClick()
        origin.setText("Times Square")
        screen.requireViewById<View>(R.id.naviCtrlButton).performClick()
        idle()
        assertEquals(length, drawnRoutes().first().route.length)
    }

    @Test
    fun nightAndDaySchemesAndTheMapTypeSheet() {
        val screen = open()
        screen.requireViewById<View>(R.id.night_mode).performClick()
        assertEquals("NIGHT_MAP_SCHEME", MapFragmentView.mMap.mapScheme)
        screen.requireViewById<View>(R.id.day_mode).performClick()
        assertEquals("DAY_MAP_SCHEME", MapFragmentView.mMap.mapScheme)

        // The map-type button opens a BottomSheetDialog, and its satellite option sets the scheme
        // to "satellite.day".
        screen.requireViewById<View>(R.id.map_type_hybrid).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).requireViewById<View>(R.id.satellite_maptype).performClick()
        assertEquals("satellite.day", MapFragmentView.mMap.mapScheme)
    }

    @Test
    fun aFavouriteIsAddedFromASearchThenUsedAsOriginAndRemoved() {
        val screen = open()
        // The favourite sheet searches like the main fields. Clicking the first result saves it in
        // the FAV_PLACES string and starts NavigationHomeActivity again.
        screen.requireViewById<View>(R.id.add_place_fav).performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("FavPlaceFragment") as DialogFragment
        sheet.requireView().requireViewById<EditText>(R.id.fav_place_search).apply {
            setText("Eiffel"); onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idle()
        row(sheet.requireView().requireViewById(R.id.favourites_recycler_view), 0).performClick()
        idle()
        assertTrue(prefs.getString("FAV_PLACES", "")!!.contains("Eiffel Tower"))
        assertEquals(NavigationHomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val bigBen = FavPlaceModel().apply { placeName = "Big Ben"; stateName = "England"; latLngModelList = LatLng(51.5007, -0.1246) }
        // Big Ben is put before the list read back through a new FavPlaceBottomSheetFrag, giving
        // two saved favourites with Big Ben first.
        FavPlaceBottomSheetFrag.saveData(listOf(bigBen) + FavPlaceBottomSheetFrag().list)

        val again = open()
        val favourites = again.requireViewById<RecyclerView>(R.id.fav_place_rv)
        assertEquals(2, favourites.adapter!!.itemCount)
        // Removing row 0 removes Big Ben, so the next row() call, rebound from the adapter, shows
        // the tower at row 0.
        row(favourites, 0).requireViewById<View>(R.id.fav_place_remove).performClick()
        // The origin has focus, so clicking a favourite's name fills the origin and recentres the
        // map at 48.8584.
        again.requireViewById<View>(R.id.origin_edittext).requestFocus()
        row(favourites, 0).requireViewById<View>(R.id.fav_place_name).performClick()
        assertTrue(again.text(R.id.origin_edittext).startsWith("Eiffel Tower"))
        assertEquals(48.8584, MapFragmentView.mMap.center.latitude, 1e-4)

        row(favourites, 0).requireViewById<View>(R.id.fav_place_remove).performClick()
        // With both removed, the saved key holds the empty list "[]", not a missing value.
        assertEquals("[]", prefs.getString("FAV_PLACES", null))
    }

    @Test
    fun eachModeButtonRoutesWithItsTransportMode() {
        val screen = routed()
        // Length in metres times 3.6 over duration in seconds gives km/h; for example, 1000 m in
        // 72 s is 50 km/h, the car's expected speed.
        val kmh = mapOf(R.id.car to 50.0, R.id.bus to 30.0, R.id.bicycle to 15.0, R.id.scooter to 25.0, R.id.truck to 5.0)
        for ((button, speed) in kmh) {
            screen.requireViewById<View>(button).performClick()
            idle()
            val route = drawnRoutes().first().route
            assertEquals(speed, route.length * 3.6 / route.getTtaIncludingTraffic(0).duration, 0.01)
        }
    }

    @Test
    fun favouritesSavedAreTheFavouritesRead() {
        open()
        val saved = listOf(FavPlaceModel().apply { placeName = "Big Ben"; stateName = "England"; latLngModelList = LatLng(51.5007, -0.1246) })
        FavPlaceBottomSheetFrag.saveData(saved)
        // Compared by toString, so the check covers every field that toString prints.
        assertEquals(saved.map { it.toString() }, FavPlaceBottomSheetFrag().list.map { it.toString() })
    }

    @Test
    fun offlineTheMapNeedsTheDownloadFlagAndTheSavedStateInstalled() {
        offline()
        // The download flag and saved state Texas are not enough while no package is installed:
        // the dialog asks to download the region.
        prefs.edit().putBoolean("isDownloaded", true).putString("stateName", "Texas").apply()
        open("OFFLINE")
        assertEquals(app.getString(R.string.download_your_region),
            ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.countryname).text.toString())

        // Installs packages 102 and 103, then advances the looper six loader steps of
        // MapLoader.STEP_MS so the install completes before the screen reopens.
        MapLoader.getInstance().installMapPackages(listOf(102, 103))
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(MapLoader.STEP_MS)) }
        // Counts shown dialogs that hold a countryname view; an unchanged count means no new
        // download dialog opened.
        fun downloadDialogs() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.countryname) != null }
        val dialogs = downloadDialogs()
        val screen = open("OFFLINE")
        // ifEmpty turns an empty origin into null, so awaitMain keeps waiting until the origin has
        // text.
        awaitMain { screen.text(R.id.origin_edittext).ifEmpty { null } }
        assertEquals(app.getString(R.string.your_location), screen.text(R.id.origin_edittext))
        assertEquals(dialogs, downloadDialogs())

        // A place in Texas: its state matches the installed Texas map, so no download dialog opens.
        screen.pick(R.id.origin_edittext, "Houston")
        assertEquals("Houston", screen.text(R.id.origin_edittext).lines().first())
        assertEquals(dialogs, downloadDialogs())
    }
}

/** Row [position] of a list, bound as the list binds it. */
internal fun row(list: RecyclerView, position: Int): View {
    // Creates and binds a fresh holder for the position instead of finding a laid-out child. It
    // works on lists that were never measured, and the returned view is not attached to the list;
    // clicks reach whatever listeners binding set.
    val adapter = list.adapter!!
    return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
}
