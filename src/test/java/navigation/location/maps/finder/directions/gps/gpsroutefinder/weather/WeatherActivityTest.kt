/*
 * Robolectric tests of WeatherActivity that run against a LocalServerRule, after each test has
 * saved a Berlin location and reset MainActivity.ad_count. Server answers arrive on other threads,
 * so await() keeps running the main looper until a reader returns a value or 15 seconds pass;
 * temperatureAfterTapping() and search() are built on it. row() creates and binds a view holder
 * straight from a list's adapter, so rows can be read without layout. The tests cover switching
 * units, the forecast list and its per-day hourly screen, a place that is not found, removing
 * location updates on destroy, and the interstitial shown before the details.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older weather screen, started by its intent, against the local server (the app's setting). */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    @get:Rule val server = LocalServerRule()

    @Before
    fun savedLocationInBerlin() {
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
            .putFloat("latitude", 52.52f).putFloat("longitude", 13.405f).commit()
        // ad_count is static and survives across tests; resetting it keeps earlier taps from
        // shifting when the interstitial appears.
        MainActivity.ad_count = 0
    }

    private fun start() = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()

    private fun WeatherActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Runs the main looper until [read] gives a value: the answers come from the server on other threads. */
    private fun <T : Any> await(read: () -> T?): T {
        // The deadline uses real time, since the server threads run in real time while the
        // looper's clock is simulated.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A non-null read returns at once; otherwise a 10 ms sleep lets the server threads
            // make progress before the next round.
            read()?.let { return it }
            Thread.sleep(10)
        }
        // error() throws IllegalStateException, which fails the test.
        error("timed out")
    }

    private fun WeatherActivity.temperatureAfterTapping(unit: Int, suffix: String): Double {
        // The text is captured before the tap so that an earlier value with the same suffix is not
        // taken as the answer.
        val before = text(R.id.cloud)
        requireViewById<TextView>(unit).performClick()
        // For example, "21.5 F" loses " F" and parses to 21.5.
        return await { text(R.id.cloud).takeIf { it != before && it.endsWith(suffix) } }.removeSuffix(suffix).toDouble()
    }

    /** Searches [city] and gives the filled forecast list. */
    private fun WeatherActivity.search(city: String): RecyclerView {
        requireViewById<EditText>(R.id.search_location).setText(city)
        requireViewById<TextView>(R.id.go_location).performClick()
        val list = requireViewById<RecyclerView>(R.id.weather_recycler)
        // This waits until an adapter is attached and holds at least one row.
        await { list.adapter?.takeIf { it.itemCount > 0 } }
        return list
    }

    /** Row [position] of [list] as the adapter binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // The unchecked cast lets the generic createViewHolder and bindViewHolder take a plain
        // ViewHolder.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    private fun RecyclerView.ViewHolder.text(id: Int) = itemView.requireViewById<TextView>(id).text.toString()

    @Test
    fun metricShowsTheCurrentValuesAtTheSavedLocationAndImperialTheSameSlotInFahrenheit() {
        val activity = start()
        val celsius = activity.temperatureAfterTapping(R.id.metric, " C")
        assertTrue(activity.text(R.id.humidity).matches(Regex("\\d+\\.\\d+ %")))
        assertTrue(activity.text(R.id.pressure).matches(Regex("\\d+\\.\\d+ hPa")))
        assertTrue(activity.text(R.id.wind_speed).matches(Regex("\\d+\\.\\d+ m/s")))

        val fahrenheit = activity.temperatureAfterTapping(R.id.imperial, " F")
        // For example, 20.0 C should read as 20 × 9 / 5 + 32 = 68.0 F; the 0.05 margin allows for
        // rounding in the displayed values.
        assertEquals(celsius * 9 / 5 + 32, fahrenheit, 0.05)
        assertEquals("F", WeatherActivity.weatherunits)
    }

    @Test
    fun aCitySearchListsItsForecast() {
        val list = start().search("Berlin")
        assertEquals(40, list.adapter!!.itemCount)
        val first = row(list, 0)
        assertTrue(first.text(R.id.weather_date_time).matches(Regex("\\d{4}-\\d\\d-\\d\\d")))
        assertTrue(first.text(R.id.weather_temperature).matches(Regex("-?\\d+\u00B0 C")))
        assertTrue(first.text(R.id.weather_description).isNotBlank())
    }

    @Test
    fun aTappedRowOpensTheHourlyListOfItsDay() {
        val activity = start()
        val list = activity.search("Berlin")
        row(list, 10).itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherHourlyData::class.java.name, intent.component!!.className)

        val hourly = Robolectric.buildActivity(WeatherHourlyData::class.java, intent).setup().get()
        val entries = intent.getSerializableExtra("weatherList") as List<*>
        // take(10) keeps the yyyy-MM-dd date of the tapped entry's time.
        val day = (entries[10] as WeatherModelClass).weatherTime.take(10)
        val rows = hourly.requireViewById<RecyclerView>(R.id.recycler_hourly_view)
        // The test binds every entry in turn to one holder and keeps the non-empty date texts. It
        // expects entries of other days to bind an empty date, so the count must equal that day's
        // entries.
        val holder = row(rows, 0) // one holder bound row after row, as the list recycles it
        val filled = entries.indices.map {
            rows.adapter!!.bindViewHolder(holder, it)
            holder.text(R.id.weather_hourly_date_time)
        }.filter { it.isNotEmpty() }
        assertEquals(entries.count { (it as WeatherModelClass).weatherTime.startsWith(day) }, filled.size)
        assertTrue(filled.all { it.startsWith(day) })
    }

    @Test
    fun aPlaceNotFoundClosesTheLoadingDialogWithAMessage() {
        val activity = start()
        activity.requireViewById<EditText>(R.id.search_location).setText("Nowhere Town")
        activity.requireViewById<TextView>(R.id.go_location).performClick()
        assertEquals("No forecast found for this place", await { ShadowToast.getTextOfLatestToast() })
        // The latest dialog is the loading dialog, which must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aClosedScreenNoLongerAsksForLocationUpdates() {
        // With fine location granted, setup registers exactly one network-provider request;
        // destroy must remove it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Robolectric.buildActivity(WeatherActivity::class.java).setup()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        assertEquals(1, locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).size)
        screen.destroy()
        assertEquals(0, locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).size)
    }

    @Test
    fun everyFifthTapShowsTheInterstitialBeforeTheDetails() {
        val activity = start()
        val list = activity.search("Berlin")
        // The test expects a tap after a count of 4 to show the interstitial before the details
        // open.
        MainActivity.ad_count = 4
        row(list, 0).itemView.performClick()
        // The stand-in ad loads, shows and is dismissed on the main looper; only then the details open.
        assertNull(shadowOf(activity).nextStartedActivity)
        // await() polls until the delayed start is queued.
        val intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(WeatherHourlyData::class.java.name, intent.component!!.className)
    }
}
