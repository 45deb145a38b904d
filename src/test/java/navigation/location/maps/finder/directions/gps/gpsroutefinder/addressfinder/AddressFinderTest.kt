/*
 * Drives AddressFinderActivity under Robolectric, with the local server answering its place
 * searches. Before each test a Berlin location is saved. Each test then opens the screen, types a
 * query and reads the rows of the place list. From there it checks the map centre, the address
 * dialog with copy and share, the progress bar and toast when no address is found, recentring, the
 * ad-free button and the banner. HostGeocoder turns reverse geocoding into a line built from the
 * coordinates, so each expected address follows from the place's position. State is shared through
 * statics on the activity (m_map, title_city, progressBar) and through the "mypref" preferences.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.addressfinder

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.mapping.Map
import java.time.Duration
import java.util.Locale
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.iap.PurchaseNewActivity
import navigation.location.maps.finder.directions.gps.gpsroutefinder.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older address finder (AddressFinderActivity): HERE places autosuggest on the local server, address dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddressFinderTest.HostGeocoder::class])
class AddressFinderTest {
    /** The host's reverse geocoder (Robolectric's answers nothing): an address line naming the point asked about, unless [unresolved]. */
    @Implements(Geocoder::class)
    class HostGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for the whole test class. It ignores maxResults and
         * returns either nothing or a single Address whose first line carries the coordinates
         * rounded to four places. For example, 52.52191, 13.41321 becomes "Address at 52.5219,
         * 13.4132".
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (unresolved) emptyList() else listOf(Address(Locale.ROOT).apply {
                // Locale.ROOT keeps the decimal separator a dot whatever the JVM's default locale
                // is, so the expected strings hold on any host.
                setAddressLine(0, String.format(Locale.ROOT, "Address at %.4f, %.4f", latitude, longitude))
            })

        /**
         * The flag lives in the companion because Robolectric creates the shadow instance itself.
         * A static is the only place a test can reach it from.
         */
        companion object {
            // The flag is reset in savedLocation before each test, so a test that sets it cannot
            // leak an empty geocoder into the next one.
            var unresolved = false
        }
    }

    /**
     * The rule answers the screen's HTTP calls, the place searches included, from the local
     * server.
     */
    @get:Rule
    val server = LocalServerRule()

    /**
     * These are the same preferences the screen reads: the saved latitude and longitude set its
     * starting centre, and isPurchased hides the banner.
     */
    private val prefs get() = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    @Before
    fun savedLocation() {
        // commit() writes synchronously, so the values are in place before open() creates the
        // activity that reads them.
        prefs.edit().putFloat("latitude", 52.52f).putFloat("longitude", 13.405f).commit() // Berlin
        HostGeocoder.unresolved = false
    }

    /**
     * setup() takes the activity through create, start and resume. The one-second idle of the main
     * looper then runs posts delayed up to that long, so the screen is settled before a test
     * touches it.
     */
    private fun open() = Robolectric.buildActivity(AddressFinderActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * Returns the text of each row the list lays out for the query.
     */
    private fun search(screen: AddressFinderActivity, query: String): List<String> {
        val input = screen.findViewById<EditText>(R.id.input_text)!!
        val list = screen.findViewById<RecyclerView>(R.id.places_recycler_view)!!
        val before = list.adapter
        input.setText(query)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The wait compares by identity with the adapter from before the search, so a second
        // search waits for its own results instead of returning the first search's rows.
        idleUntil { list.adapter != null && list.adapter !== before }
        // A RecyclerView creates its row views only during layout. The fixed 1000×2000 box decides
        // how many rows are bound and counted, and rows beyond that height are not returned.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.info_text)!!.text.toString() }
    }

    @Test
    fun aSearchListsTheMatchingPlacesFromTheServer() {
        val screen = open()
        assertEquals(listOf("Alexanderplatz"), search(screen, "Alexanderplatz"))
        assertEquals("Berlin", search(screen, "Berlin").first()) // the nearest first
        screen.findViewById<EditText>(R.id.input_text)!!.setText("Brandenburger")
        // The traffic button searches with whatever the input holds. Its result lands in the
        // static title_city, which must become exactly the one-entry list.
        screen.findViewById<Button>(R.id.find_traffic)!!.performClick()
        idleUntil { AddressFinderActivity.title_city == listOf("Brandenburger Tor") }
    }

    @Test
    fun aPickedPlaceIsMarkedAndItsAddressCopiedOrShared() {
        val screen = open()
        search(screen, "Alexanderplatz")
        val list = screen.findViewById<RecyclerView>(R.id.places_recycler_view)!!
        // Tapping a row centres the map on the place and opens a dialog with the address that
        // HostGeocoder made from the place's coordinates.
        list.getChildAt(0).findViewById<TextView>(R.id.info_text)!!.performClick()
        assertEquals(52.5219, AddressFinderActivity.m_map.center.latitude, 1e-4)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Address at 52.5219, 13.4132", dialog.findViewById<TextView>(R.id.address)!!.text.toString())

        dialog.findViewById<Button>(R.id.copy_button)!!.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("Address at 52.5219, 13.4132", clip.getItemAt(0).text.toString())

        dialog.findViewById<Button>(R.id.share_button)!!.performClick()
        // Share starts a chooser; the ACTION_SEND intent with the address sits inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Address at 52.5219, 13.4132", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPlaceWithoutAnAddressEndsTheProgressWithAMessage() {
        val screen = open()
        search(screen, "Alexanderplatz")
        // The flag is set after the search and before the tap, so only the tapped place's address
        // lookup comes back empty.
        HostGeocoder.unresolved = true
        screen.findViewById<RecyclerView>(R.id.places_recycler_view)!!.getChildAt(0).findViewById<TextView>(R.id.info_text)!!.performClick()
        assertEquals(View.GONE, AddressFinderActivity.progressBar.visibility)
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recentreClearsThePlaceMarkersAndTheAdFreeButtonOpensThePurchaseScreen() {
        // The first activity is only created, not resumed, and refreshAddress(null) must return
        // without a map. The full open() afterwards brings m_map back.
        AddressFinderActivity.m_map = null // as in a new process: no map until the engine answers
        Robolectric.buildActivity(AddressFinderActivity::class.java).create().get().refreshAddress(null) // nothing to recentre yet
        val screen = open()
        val map = AddressFinderActivity.m_map
        // The centre is moved away first, so that the return to the saved 52.52 proves
        // refreshAddress recentred the map.
        map.setCenter(GeoCoordinate(1.0, 1.0), Map.Animation.NONE)
        screen.refreshAddress(null)
        assertEquals(52.52, map.center.latitude, 1e-4)
        assertEquals(1, map.mapObjects.size) // the saved location's marker

        val adFree = ArrayList<View>()
        // The button is found by its string resource text; single() fails if there is none or more
        // than one.
        screen.window.decorView.findViewsWithText(adFree, app.getString(R.string.address_ad_free), View.FIND_VIEWS_WITH_TEXT)
        adFree.single().performClick()
        assertEquals(PurchaseNewActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnpaidUserSeesTheBannerAndAPaidUserNone() {
        val banner = open().findViewById<FrameLayout>(R.id.map_adaptive_banner)!!
        // An unpaid user gets an AdView added as the banner container's first child.
        assertTrue(banner.getChildAt(0) is AdView)

        prefs.edit().putBoolean("isPurchased", true).commit() // only this test's own setting
        assertEquals(0, open().findViewById<FrameLayout>(R.id.map_adaptive_banner)!!.childCount)
    }
}
