/*
 * Runs OfflineMapRepositoryImpl over an in-memory Room database, the app's HTTP client with a
 * recording interceptor, and the offline_maps folder under external files, all against the local
 * server. Two tests plant a ".part" file to check that a download resumes with a Range request and
 * that a part already the full length is accepted. A third uses a region the server lacks to check
 * that a 404 fails without retry and that cancel clears it. downloadAndAwaitRow waits on
 * downloadedRegions, while the failure test waits on activeDownloads.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps

import androidx.room.Room
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadStatus
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegionType
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Resume and failure rules of the region download, against the local server. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapRepositoryRulesTest {
    @get:Rule val server = LocalServerRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database starts empty for each test instance and is closed in closeDb.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, OfflineMapDatabase::class.java).build()
    private val requested = mutableListOf<String>()
    /**
     * Every request's path is recorded before it is sent on unchanged. The list is guarded by a
     * lock because the repository's calls run on Dispatchers.IO threads.
     */
    private val client = NetworkModule.provideOkHttpClient().newBuilder()
        .addInterceptor { chain -> chain.request().url.encodedPath.also { synchronized(requested) { requested += it } }.let { chain.proceed(chain.request()) } }
        .build()
    private val repository = OfflineMapRepositoryImpl(app, db.offlineMapDao(), client, Dispatchers.IO)
    /**
     * The repository names its files after the region id with the slash replaced: "europe/monaco"
     * becomes "europe_monaco.map", or "europe_monaco.map.part" while unfinished. mkdirs lets a
     * test plant a part before any download runs.
     */
    private val mapsDir = File(app.getExternalFilesDir(null), "offline_maps").apply { mkdirs() }
    private val monaco = MapRegion(
        "europe/monaco", "Monaco", MapRegionType.COUNTRY,
        downloadUrl = "https://download.mapsforge.org/maps/v5/europe/monaco.map",
    )
    /**
     * The full file, fetched once through the same client. Its request is recorded too, which is
     * harmless because only the Monaco tests touch it.
     */
    private val served: ByteArray by lazy {
        client.newCall(Request.Builder().url(monaco.downloadUrl!!).build()).execute().use { it.body!!.bytes() }
    }

    @After fun closeDb() = db.close()

    @Test
    fun aPartLeftBehindIsResumedWithRange() {
        // The kept bytes differ from the served content, so the result shows the prefix was kept
        // rather than downloaded again.
        val kept = ByteArray(400) { 'x'.code.toByte() }
        File(mapsDir, "europe_monaco.map.part").writeBytes(kept)

        downloadAndAwaitRow(monaco)

        // Only the bytes after the part came over the wire (206), appended to what was kept.
        assertArrayEquals(kept + served.copyOfRange(400, served.size), File(mapsDir, "europe_monaco.map").readBytes())
    }

    @Test
    fun aPartAsLongAsTheFileGets416AndCountsAsComplete() {
        // With a part as long as the whole file, the ranged request starts past its end. The 416
        // answer is taken as complete, so the final file keeps the planted 7s rather than the
        // served bytes.
        val whole = ByteArray(served.size) { 7 }
        File(mapsDir, "europe_monaco.map.part").writeBytes(whole)

        downloadAndAwaitRow(monaco)

        assertArrayEquals(whole, File(mapsDir, "europe_monaco.map").readBytes())
    }

    @Test
    fun a404FailsWithoutRetryAndCancelClearsTheFailure() = runBlocking {
        val missing = MapRegion(
            "europe/atlantis", "Atlantis", MapRegionType.COUNTRY,
            downloadUrl = "https://download.mapsforge.org/maps/v5/europe/atlantis.map",
        )
        repository.startDownload(missing)
        withTimeout(10_000) { repository.activeDownloads.first { list -> list.any { it.status == DownloadStatus.FAILED } } }
        // A single recorded path shows that the 404 was requested once and not retried.
        assertEquals(listOf("/maps/v5/europe/atlantis.map"), synchronized(requested) { requested.toList() })

        // Cancel removes the failed entry from activeDownloads and deletes the part file. No row
        // is added to the database.
        repository.cancelDownload(missing.id)
        assertEquals(emptyList<Any>(), repository.activeDownloads.first())
        assertFalse(File(mapsDir, "europe_atlantis.map.part").exists())
        assertTrue(db.offlineMapDao().getDownloaded().isEmpty())
    }

    /**
     * first{} suspends until a row with the region's id appears. After 10 s withTimeout throws and
     * fails the test.
     */
    private fun downloadAndAwaitRow(region: MapRegion) = runBlocking {
        repository.startDownload(region)
        withTimeout(10_000) { repository.downloadedRegions.first { rows -> rows.any { it.id == region.id } } }
    }
}
