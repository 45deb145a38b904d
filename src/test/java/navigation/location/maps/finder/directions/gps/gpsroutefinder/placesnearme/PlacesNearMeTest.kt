/*
 * Robolectric tests that drive PlacesNearmeHomeActivity through an intent whose MAP_TYPE extra is
 * "ONLINE" or "OFFLINE", after each test has saved a location in the "mypref" preferences and
 * granted the screen's permissions. open() builds and resumes the screen, then idle() runs the
 * main looper so that work the screen posts from its own threads can land. Most tests then reach
 * the map through map() and markers(), tap a category button, and check the marker count and the
 * shared MapFragmentView.discoveryResultList. The offline test first installs map packages through
 * MapLoader, which needs MapEngine initialised, and sets the download flags in the same
 * preferences.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.placesnearme

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.here.android.mpa.common.ApplicationContext
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.odml.MapLoader
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.NavigationHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older places-near-me screen (PlacesNearmeHomeActivity) and its result list, on the HERE SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlacesNearMeTest {
    /**
     * This is a getter, so each use asks the current app for the preferences file again; the
     * screen reads the saved centre from it and, in offline mode, the isDownloaded and stateName
     * flags.
     */
    private val prefs get() = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    /**
     * The same five permissions are granted before every test and denied again by the permission
     * test, spread into each call.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE)

    @Before
    fun savedLocationAndPermissions() {
        // These are stored as floats, so the map centre is compared within 1e-4: 48.1351f widened
        // to a double is not exactly 48.1351.
        prefs.edit().putFloat("latitude", 48.1351f).putFloat("longitude", 11.582f).commit() // Munich
        shadowOf(app).grantPermissions(*permissions)
    }

    /** Runs the main looper, letting the screen's own threads post to it. */
    private fun idle() = repeat(10) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * setup() takes the activity through create, start and resume; idle() then lets the map finish
     * initialising before the caller reads it.
     */
    private fun open(mapType: String): AppCompatActivity {
        val intent = Intent(app, PlacesNearmeHomeActivity::class.java).putExtra("MAP_TYPE", mapType)
        return Robolectric.buildActivity(PlacesNearmeHomeActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * This gives null until the map fragment has finished initialising, and the cast throws if
     * R.id.mapfragment holds another fragment type.
     */
    private fun AppCompatActivity.map(): Map? =
        (supportFragmentManager.findFragmentById(R.id.mapfragment) as AndroidXMapFragment).map

    /**
     * Only markers are counted; any other map objects are ignored.
     */
    private fun Map.markers() = mapObjects.filterIsInstance<MapMarker>()

    @Test
    fun onlineTheMapOpensOnTheSavedPlaceAndACategoryMarksItsPlaces() {
        val screen = open("ONLINE")
        val map = screen.map()!!
        assertEquals(48.1351, map.center.latitude, 1e-4)

        // The test expects four markers per category search. The result list is static on
        // MapFragmentView, so it holds the last search's results.
        screen.requireViewById<View>(R.id.hospital).performClick()
        idle()
        assertEquals(4, map.markers().size)
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.resultListBtn).visibility)
        assertTrue(MapFragmentView.discoveryResultList.all { it.title.startsWith("Hospital") })
    }

    @Test
    fun eachOfTheSixteenCategoriesSearchesItsOwnPlaces() {
        val screen = open("ONLINE")
        // Each button id maps to the title prefix its search should produce; the ATM search sits
        // on searchRequestBtn.
        val expected = mapOf(R.id.searchRequestBtn to "ATM", R.id.hospital to "Hospital", R.id.parking to "Parking",
            R.id.school to "School", R.id.bank to "Bank", R.id.bar to "Bar", R.id.restaurant to "Restaurant",
            R.id.bustop to "Bus stop", R.id.trainstation to "Train station", R.id.pizza to "Pizza",
            R.id.petrolbunk to "Gas station", R.id.gym to "Gym", R.id.spa to "Spa", R.id.temple to "Temple",
            R.id.church to "Church", R.id.mosque to "Mosque")
        for ((id, category) in expected) {
            screen.requireViewById<View>(id).performClick()
            idle()
            // The count stays at 4 after every tap, so each search must clear the previous
            // markers. The category is the failure message.
            assertEquals(category, 4, screen.map()!!.markers().size) // the last search's markers only
            // The trailing space means the category must be the whole first word of every title.
            assertTrue(category, MapFragmentView.discoveryResultList.all { it.title.startsWith("$category ") })
        }
    }

    @Test
    fun recentreGoesBackToTheSavedLocation() {
        val screen = open("ONLINE")
        val map = screen.map()!!
        // The test moves the centre away by hand; refresh must go back to the saved longitude of
        // 11.582.
        map.setCenter(GeoCoordinate(10.0, 10.0), Map.Animation.NONE)
        screen.requireViewById<View>(R.id.refresh).performClick()
        assertEquals(11.582, map.center.longitude, 1e-4)
    }

    @Test
    fun tapsBeforeTheMapIsReadyDoNothing() {
        val intent = Intent(app, PlacesNearmeHomeActivity::class.java).putExtra("MAP_TYPE", "ONLINE")
        // Only create() runs, with no resume and no idle(), so the map is not ready yet.
        val screen = Robolectric.buildActivity(PlacesNearmeHomeActivity::class.java, intent).create().get()
        // These taps must neither throw nor show the progress spinner.
        screen.requireViewById<View>(R.id.hospital).performClick()
        screen.requireViewById<View>(R.id.refresh).performClick()
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.placeprogress).visibility)
    }

    @Test
    fun withoutPermissionsBothModesAskAndTheirGrantBuildsTheMap() {
        // This takes back the grant made in @Before. The isDownloaded flag lets offline mode get
        // as far as the permission request.
        shadowOf(app).denyPermissions(*permissions)
        prefs.edit().putBoolean("isDownloaded", true).commit()
        assertNotNull(shadowOf(open("OFFLINE")).lastRequestedPermission) // with a connection as well

        val intent = Intent(app, PlacesNearmeHomeActivity::class.java).putExtra("MAP_TYPE", "ONLINE")
        val controller = Robolectric.buildActivity(PlacesNearmeHomeActivity::class.java, intent).setup()
        val request = shadowOf(controller.get()).lastRequestedPermission
        // This simulates the user's answer: the shadow grants first, then the screen gets a result
        // with every code granted, in the same order as the request.
        shadowOf(app).grantPermissions(*permissions)
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        controller.get().requireViewById<View>(R.id.hospital).performClick()
        idle()
        assertEquals(4, controller.get().map()!!.markers().size)
    }

    @Test
    fun offlineTheMapNeedsTheRegionOfTheSavedStateDownloaded() {
        // No isDownloaded flag is saved here, so opening in offline mode shows the download
        // dialog.
        val noMaps = open("OFFLINE") // nothing downloaded: the download dialog, whose button leaves
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_internet)!!.performClick()
        assertTrue(noMaps.isFinishing)

        // MapLoader is used before any screen creates the engine, so the engine is initialised
        // here with an empty callback.
        MapEngine.getInstance().init(ApplicationContext(app)) {}
        assertTrue(MapLoader.getInstance().installMapPackages(listOf(200, 201))) // Bavaria, Berlin
        idle()
        // The saved state must match an installed package for the map to build without a download
        // prompt.
        prefs.edit().putBoolean("isDownloaded", true).putString("stateName", "Bavaria").commit()
        val intent = Intent(app, PlacesNearmeHomeActivity::class.java).putExtra("MAP_TYPE", "OFFLINE")
        val controller = Robolectric.buildActivity(PlacesNearmeHomeActivity::class.java, intent).setup().also { idle() }
        val screen = controller.get()
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // Berlin beside the saved state asks for no download
        assertNotNull(screen.map())
        screen.requireViewById<View>(R.id.bank).performClick()
        idle()
        assertEquals(4, screen.map()!!.markers().size)

        // The screen is destroyed before the saved state's package is removed, so any dialog shown
        // afterwards could only come from a listener left registered.
        controller.destroy()
        assertTrue(MapLoader.getInstance().uninstallMapPackages(listOf(200)))
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the closed screen no longer hears the loader
    }

    @Test
    fun theResultListStoresThePickedPlaceForNavigationAndOpensIt() {
        val screen = open("ONLINE")
        screen.requireViewById<View>(R.id.pizza).performClick()
        idle()
        screen.requireViewById<View>(R.id.resultListBtn).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the later check on
        // the list screen sees only the list's own start.
        val listIntent = shadowOf(screen).nextStartedActivity
        assertEquals(ResultListActivity::class.java.name, listIntent.component!!.className)

        val list = Robolectric.buildActivity(ResultListActivity::class.java, listIntent).setup().get()
        val rows = list.requireViewById<ListView>(R.id.result_list)
        assertEquals(4, rows.adapter.count)
        assertEquals("Pizza North", rows.adapter.getItem(0)) // nearest first
        // A click on row 0 goes through the list's item listener with the row's real view.
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)

        // The picked place is stored in static fields of ResultListActivity for the navigation
        // screen to read.
        assertEquals("Pizza North", ResultListActivity.placeName)
        assertTrue(ResultListActivity.destLat > 48.1351) // north of the search centre
        val navigation = shadowOf(list).nextStartedActivity
        assertEquals(NavigationHomeActivity::class.java.name, navigation.component!!.className)
        assertEquals("ONLINE", navigation.getStringExtra("MAP_TYPE"))
    }
}
