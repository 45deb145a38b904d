/*
 * Exercises the two voice screens against VoiceCatalog. DownloadedVoicesActivity's list is
 * filtered by typed text, reloaded through its refresh listener, trimmed by delete buttons and
 * closed by picking a voice. VoiceNavLanguagesActivity's searchable list downloads a voice when a
 * row is clicked. Deletions are checked on rows the list has really laid out, so the test measures
 * and lays out the RecyclerView before reading them.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.here.android.mpa.common.ApplicationContext
import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.guidance.VoiceCatalog
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The voices of guidance: the downloaded list and the download-more screen, on the HERE stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class VoiceScreensTest {

    /** The voice screens open from the map screen, whose engine runs by then. */
    @Before
    fun startEngine() = MapEngine.getInstance().init(ApplicationContext(app)) {}

    /**
     * The catalogue starts with three local voices, listed in the order English (US), German,
     * French.
     */
    @Test
    fun downloadedVoicesAreFilteredRefreshedDeletedAndChosen() {
        val screen = Robolectric.buildActivity(DownloadedVoicesActivity::class.java).setup().get()
        val list = screen.requireViewById<RecyclerView>(R.id.voices_recycler_view)
        fun languages() = (list.adapter as DownloadedVoicesAdapter).voicePackageList.map { it.language }
        assertEquals(listOf("English (US)", "German", "French"), languages())

        val search = screen.requireViewById<EditText>(R.id.language_search)
        search.setText("Ger")
        assertEquals(listOf("German"), languages())
        search.setText("")
        assertEquals(3, languages().size)
        search.setText("Fr")
        // SwipeRefreshLayout keeps its listener in the private field mListener; it is read by
        // reflection and called directly, as a pull would call it. The refresh reloads all three
        // voices even though "Fr" is still typed.
        val swipe = screen.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(3, languages().size)

        /** Row [position] as the list lays it out on screen. */
        fun shown(position: Int): View {
            // Measuring and laying out at 1080×1920 makes the list create holders, since
            // findViewHolderForAdapterPosition returns null for rows it has not laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // Deleting under a filter keeps the filter.
        search.setText("Fr")
        // Under "Fr", row 0 is French; deleting it empties the filtered list and leaves voices
        // 1001 and 1003 in the catalogue.
        shown(0).requireViewById<View>(R.id.delete_voice).performClick()
        assertEquals(emptyList<String>(), languages())
        assertEquals(listOf(1001L, 1003L), VoiceCatalog.getInstance().localVoiceSkins.map { it.id })

        // A row laid out before a deletion above it acts on its own voice.
        search.setText("")
        // The German row is taken at position 1 before English at row 0 is deleted. After the
        // deletion it sits at position 0, yet clicking it must still pick its own voice, 1003.
        val german = shown(1)
        shown(0).requireViewById<View>(R.id.delete_voice).performClick()
        german.performClick()
        // Picking sets result code 134, puts the voice id in the extra "result" and stores it as
        // VOICE_ID.
        assertEquals(134, shadowOf(screen).resultCode)
        assertEquals(1003L, shadowOf(screen).resultIntent.getLongExtra("result", 0))
        assertEquals(1003L, app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getLong("VOICE_ID", 0))

        screen.requireViewById<View>(R.id.voice_download_more).performClick()
        assertEquals(VoiceNavLanguagesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun moreVoicesAreFoundByLanguageAndDownloaded() {
        val screen = Robolectric.buildActivity(VoiceNavLanguagesActivity::class.java).setup().get()
        val list = screen.requireViewById<RecyclerView>(R.id.voices_recycler_view)
        // All 56 voices are listed; the query "span" narrows the list to one row.
        assertEquals(56, list.adapter!!.itemCount)
        screen.requireViewById<SearchView>(R.id.language_search).setQuery("span", false)
        assertEquals(1, list.adapter!!.itemCount)

        row(list, 0).performClick()
        // The download completes on the main looper; after it, voice 1005 is local and the
        // downloaded toast shows.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(VoiceCatalog.getInstance().isLocalVoiceSkin(1005))
        assertEquals(app.getString(R.string.voice_downloaded), ShadowToast.getTextOfLatestToast())
    }
}
