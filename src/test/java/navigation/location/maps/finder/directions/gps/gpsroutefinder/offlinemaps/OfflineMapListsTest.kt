/*
 * Walks the offline-map screens through MapLoader. MainActivity shows one package level per
 * screen, chosen by its COUNTRY extra, and a tap on a row with children starts the next level as a
 * new activity; DownloadedMapsActivity lists installed packages. The helpers read titles from
 * laid-out rows, browse down from the continents by title, and read a package's state through a
 * listener registered for one package-list round. Loader results arrive on the main looper, so
 * checks wait with idleUntil. The install, uninstall, rewarded-video, purchased and cancel paths
 * are checked against loader states and the isDownloaded flag.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.here.android.mpa.common.ApplicationContext
import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.odml.MapLoader
import com.here.android.mpa.odml.MapPackage
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older offline-map lists (offlinemaps.MainActivity, DownloadedMapsActivity) on the HERE map loader stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapListsTest {
    private val prefs get() = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    /**
     * Reads only children the RecyclerView has laid out, so titles show what is on screen after
     * filtering, not the whole adapter.
     */
    private fun rows(activity: Activity, list: Int): List<TextView> {
        val view = activity.requireViewById<RecyclerView>(list)
        return (0 until view.childCount).map { view.getChildAt(it).requireViewById<TextView>(R.id.mapPackageName) }
    }

    private fun titles(activity: Activity, list: Int = R.id.package_listview) = rows(activity, list).map { it.text.toString() }

    /**
     * Package lists arrive from the loader asynchronously, so the level counts as open only once
     * rows appear.
     */
    private fun level(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { titles(activity).isNotEmpty() }
        return activity
    }

    /** Opens the continents as Android starts the screen, then taps through [path], one started screen per level. */
    private fun browse(vararg path: String): Activity {
        var activity = level(Intent(app, MainActivity::class.java).putExtra("COUNTRY", "continent"))
        for (title in path) {
            tapRow(activity, title)
            // nextStartedActivity takes the intent the tap started, and that intent builds the
            // next level.
            activity = level(shadowOf(activity).nextStartedActivity)
        }
        return activity
    }

    /** A tap on the row's text (item_relative); its state icon does the same for a package with no children. */
    private fun tapRow(activity: Activity, title: String) =
        (rows(activity, R.id.package_listview).first { it.text == title }.parent as View).performClick()

    private fun loader(): MapLoader {
        MapEngine.getInstance().init(ApplicationContext(app)) {}
        return MapLoader.getInstance()
    }

    /** The package's state as the loader reports it. */
    private fun state(id: Int): MapPackage.InstallationState {
        // Depth-first search of the package tree; it yields null for an unknown id, and the !!
        // below then throws.
        fun find(p: MapPackage): MapPackage? = if (p.id == id) p else p.children.firstNotNullOfOrNull { find(it) }
        var root: MapPackage? = null
        // Delegates every callback to the no-op Listener object and overrides only the
        // package-list completion to capture the root.
        val listener = object : MapLoader.Listener by Listener {
            override fun onGetMapPackagesComplete(rootMapPackage: MapPackage, resultCode: MapLoader.ResultCode) {
                root = rootMapPackage
            }
        }
        loader().addListener(listener)
        // Reading mapPackages starts the request; the tree comes back through the listener.
        loader().mapPackages
        idleUntil { root != null }
        // Removed so later package-list rounds do not touch this call's root.
        loader().removeListener(listener)
        return find(root!!)!!.installationState
    }

    private fun install(vararg ids: Int) {
        // Fails fast if the loader refuses the request, then waits on each id in turn until it
        // reports INSTALLED.
        assertTrue(loader().installMapPackages(ids.toList()))
        ids.forEach { id -> idleUntil { state(id) == MapPackage.InstallationState.INSTALLED } }
    }

    @Test
    fun browsingOpensTheNextLevelAndTheSearchViewFiltersIt() {
        assertEquals(listOf("North America", "Europe", "Asia"),
            titles(level(Intent(app, MainActivity::class.java)))) // started without a level: the continents

        val countries = browse("Europe")
        assertEquals("country", countries.intent.getStringExtra("COUNTRY"))
        assertEquals(listOf("Germany", "France", "United Kingdom", "Italy"), titles(countries))

        // Filtering ignores case and matches inside titles: "uni" leaves United Kingdom, and "WAL"
        // below leaves Wales.
        countries.requireViewById<SearchView>(R.id.country_searchview).setQuery("uni", false)
        idleUntil { titles(countries) == listOf("United Kingdom") }

        val states = browse("Europe", "United Kingdom")
        states.requireViewById<SearchView>(R.id.country_searchview).setQuery("WAL", false)
        idleUntil { titles(states) == listOf("Wales") }
    }

    @Test
    fun unpaidDownloadRunsBehindTheRewardedVideoWithProgressThenGoesBack() {
        val countries = browse("Europe")
        tapRow(countries, "Italy")

        val watch = ShadowDialog.getLatestDialog() as AlertDialog
        watch.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // watch the video: the reward starts the install
        // Waits for the progress dialog with numberbar1, then for its bar to reach 50.
        idleUntil { ShadowDialog.getLatestDialog().findViewById<NumberProgressBar?>(R.id.numberbar1) != null }
        val progress = ShadowDialog.getLatestDialog()
        idleUntil { progress.requireViewById<NumberProgressBar>(R.id.numberbar1).progress == 50 }

        // Completion finishes the level, closes the progress dialog, sets isDownloaded and leaves
        // package 23, tapped as Italy, installed.
        idleUntil { countries.isFinishing }
        assertFalse(progress.isShowing)
        assertTrue(prefs.getBoolean("isDownloaded", false))
        assertEquals(MapPackage.InstallationState.INSTALLED, state(23))
    }

    @Test
    fun aPackageLeftAtTheVideoPromptIsNotInstalledWithTheNextOne() {
        // Scotland is declined at the prompt, then Wales is accepted. Only 222 installs and 221
        // stays NOT_INSTALLED, so a declined package does not ride along with the next install.
        val states = browse("Europe", "United Kingdom")
        tapRow(states, "Scotland")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        tapRow(states, "Wales")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { state(222) == MapPackage.InstallationState.INSTALLED }
        assertEquals(MapPackage.InstallationState.NOT_INSTALLED, state(221))
    }

    @Test
    fun uninstallFromItsDialogRestartsTheListWithTheNewState() {
        // Italy is installed first, so tapping its row opens the uninstall dialog instead of the
        // video prompt.
        install(23)
        val countries = browse("Europe")
        tapRow(countries, "Italy")

        ShadowDialog.getLatestDialog().requireViewById<Button>(R.id.yes).performClick()
        idleUntil { countries.isFinishing }
        assertEquals(MapPackage.InstallationState.NOT_INSTALLED, state(23))
        // The finished screen starts its own level again, with the same COUNTRY extra.
        val restarted = level(shadowOf(countries).nextStartedActivity)
        assertEquals("country", restarted.intent.getStringExtra("COUNTRY"))
    }

    @Test
    fun downloadedListShowsInstalledPackagesAndUninstallsOrInstallsFromARow() {
        install(200, 23, 2200) // a state, a country, a region
        Robolectric.buildActivity(DownloadedMapsActivity::class.java).setup().destroy() // left before its list loaded
        val left = Robolectric.buildActivity(DownloadedMapsActivity::class.java).setup()
        idleUntil { titles(left.get(), R.id.downloaded_map_listview).isNotEmpty() }
        left.destroy() // and one left after
        val downloaded = Robolectric.buildActivity(DownloadedMapsActivity::class.java).setup().get()
        idleUntil { titles(downloaded, R.id.downloaded_map_listview).isNotEmpty() }
        // Lists the three packages installed above, the earlier screens having been destroyed.
        assertEquals(listOf("Bavaria", "Greater London", "Italy"), titles(downloaded, R.id.downloaded_map_listview))

        tap(downloaded, "Italy")
        ShadowDialog.getLatestDialog().requireViewById<Button>(R.id.yes).performClick()
        val toasts = ShadowToast.shownToastCount()
        idleUntil { state(23) == MapPackage.InstallationState.NOT_INSTALLED }
        assertEquals(toasts + 1, ShadowToast.shownToastCount()) // one "Map uninstalled": the left screen hears nothing
        // The static downloadedlist drops Italy, while the on-screen row stays.
        assertEquals(listOf("Bavaria", "Greater London"), MapListViewDownloaded.downloadedlist.map { it.title })

        tap(downloaded, "Italy") // the row stays, now to install again, with no video
        idleUntil { state(23) == MapPackage.InstallationState.INSTALLED }
    }

    @Test
    fun aPurchasedUserDownloadsWithoutTheVideoAndTheProgressButtonCancels() {
        // commit() writes at once, so the screens built next read isPurchased as true.
        prefs.edit().putBoolean("isPurchased", true).commit() // only this test's own setting
        val countries = browse("Asia")
        countries.requireViewById<SearchView>(R.id.country_searchview).setQuery("jap", false)
        idleUntil { titles(countries) == listOf("Japan") }
        state(31) // another screen asks the loader for its packages: this list is refreshed
        repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        tapRow(countries, "Japan")
        assertEquals("Downloading Japan", ShadowToast.getTextOfLatestToast())

        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog's yes button cancels: the dialog closes, package 31 is still
        // NOT_INSTALLED a second later, and the screen stays open.
        progress.requireViewById<Button>(R.id.yes).performClick()
        assertFalse(progress.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MapPackage.InstallationState.NOT_INSTALLED, state(31))
        assertFalse(countries.isFinishing)
    }

    /** A tap on a row of the downloaded list, as the finger gives it (down, up). */
    private fun tap(activity: Activity, title: String) {
        val list = activity.requireViewById<RecyclerView>(R.id.downloaded_map_listview)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.mapPackageName).text == title }
        // Down and up at the row's centre, 20 ms apart, reach the list's touch handling as a
        // finger would; performClick would not dispatch any touch event.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Empty implementations of every MapLoader callback, used as the delegate for the one-off
     * listener in state().
     */
    private object Listener : MapLoader.Listener {
        override fun onProgress(progressPercentage: Int) {}
        override fun onInstallationSize(diskSize: Long, networkSize: Long) {}
        override fun onGetMapPackagesComplete(rootMapPackage: MapPackage, resultCode: MapLoader.ResultCode) {}
        override fun onCheckForUpdateComplete(a: Boolean, b: String, c: String, resultCode: MapLoader.ResultCode) {}
        override fun onPerformMapDataUpdateComplete(rootMapPackage: MapPackage, resultCode: MapLoader.ResultCode) {}
        override fun onInstallMapPackagesComplete(rootMapPackage: MapPackage, resultCode: MapLoader.ResultCode) {}
        override fun onUninstallMapPackagesComplete(rootMapPackage: MapPackage, resultCode: MapLoader.ResultCode) {}
    }
}
