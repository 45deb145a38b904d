package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.DownloadedRegionEntity
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDao
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.PendingDownloadEntity
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.OfflineRoutingData
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadProgress
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadStatus
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.GeoBounds
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import okhttp3.OkHttpClient
import okhttp3.Request

private const val OFFLINE_DIR = "offline_maps"
private const val TAG = "OfflineMaps"

/** Estimated size of the RD5 tiles (130 MB). */
private const val RD5_TILE_ESTIMATE = 136_314_880L

private const val MAX_DOWNLOAD_ATTEMPTS = 5
private const val BUFFER = 64 * 1024
/**
 * Binary megabyte, 1,048,576 bytes; 130 × MB = 136,314,880.
 */
private const val MB = 1024L * 1024L

/** Progress emission granularity: 512 KB. */
private const val PROGRESS_EMIT_BYTES = 512 * 1024L

/**
 * Downloads a region's offline map file together with the BRouter rd5 routing
 * tiles covering it, using resumable HTTP transfers, and exposes the progress
 * of running downloads and the list of downloaded regions.
 */
@Singleton
class OfflineMapRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dao: OfflineMapDao,
    private val client: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
) : OfflineMapRepository {

    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val jobs = ConcurrentHashMap<String, Job>()
    private val progress = MutableStateFlow<Map<String, DownloadProgress>>(emptyMap())
    private val userAgent = "${context.packageName}/1.0"
    private val startupCleanup: Job

    init {
        // Downloads still marked pending were interrupted by a process death:
        // delete their files and bookkeeping on startup so the manager starts clean.
        startupCleanup = scope.launch {
            // Both the final and the .part file are removed, so a resume is never attempted after
            // a restart.
            dao.getPending().forEach {
                File(it.filePath).delete()
                File(it.filePath + ".part").delete()
                dao.deletePending(it.regionId)
            }
        }
    }

    override val downloadedRegions: Flow<List<DownloadedRegion>> =
        dao.observeDownloaded().map { rows -> rows.map { it.toDomain() } }

    override val activeDownloads: Flow<List<DownloadProgress>> =
        progress.map { it.values.toList() }

    override suspend fun startDownload(region: MapRegion) {
        val url = region.downloadUrl ?: run {
            Log.w(TAG, "startDownload aborted: '${region.id}' has no downloadUrl")
            return
        }
        // Prevents two jobs writing into the same .part file; the entry is removed in the job's
        // finally block.
        if (jobs.containsKey(region.id)) {
            Log.d(TAG, "startDownload ignored: '${region.id}' already downloading")
            return
        }
        Log.d(TAG, "startDownload: id=${region.id}, url=$url")
        // mkdirs is a no-op when the folder already exists; the files live in app-specific
        // external storage.
        val dir = File(context.getExternalFilesDir(null), OFFLINE_DIR).apply { mkdirs() }
        val rd5Dir = OfflineRoutingData.segmentsDir(context)
        val target = File(dir, region.fileName)

        // BRouter rd5 routing tiles covering the region, downloaded into the
        // routing segments dir; tiles already present are skipped.
        val rd5Tiles = region.bounds?.let { bounds ->
            OfflineRoutingData.tilesForBounds(bounds)
        } ?: emptyList()

        val units = buildList {
            add(DownloadUnit(url, File(dir, region.fileName + ".part"), target, optional = false))
            rd5Tiles
                .map { File(rd5Dir, it) }
                .filterNot { it.exists() }
                .forEach { rd5File ->
                    add(
                        DownloadUnit(
                            "$RD5_BASE/${rd5File.name}",
                            File(rd5Dir, rd5File.name + ".part"),
                            rd5File,
                            optional = true,
                        )
                    )
                }
        }

        // Estimate kept stable across a multi-file (map + rd5) download so the
        // progress bar is steady; ocean tiles add no bytes and just complete early.
        val estimatedTotal =
            ((region.sizeMb ?: 0.0) * MB).toLong() + (units.size - 1) * AVG_RD5_BYTES

        Log.d(TAG, "startDownload '${region.id}': ${units.size} files (1 map + ${units.size - 1} rd5 tiles), tiles=$rd5Tiles")
        // Published before the job starts so the UI shows the region at once, even while it is
        // still PENDING.
        progress.update { it + (region.id to DownloadProgress(region.id, 0L, estimatedTotal, DownloadStatus.PENDING)) }
        // Undispatched: the job is listed in jobs and inside its try before launch returns, so a
        // cancel right after the start always finds it and always runs its cleanup.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            jobs[region.id] = coroutineContext.job
            try {
                // A download started right after launch must not have its files taken by the cleanup.
                startupCleanup.join()
                // The pending row marks the download as in flight so the startup cleanup can
                // remove its files if the process dies.
                dao.upsertPending(region.toPending(target.absolutePath))
                var doneBase = 0L
                units.forEach { unit ->
                    runCatching {
                        downloadFile(unit.url, unit.partFile) { inFileBytes ->
                            progress.update {
                                it + (region.id to DownloadProgress(region.id, doneBase + inFileBytes, estimatedTotal, DownloadStatus.RUNNING))
                            }
                        }
                    }.onSuccess {
                        // Commit the finished file atomically, then carry its size forward.
                        if (!unit.partFile.renameTo(unit.finalFile)) {
                            unit.partFile.copyTo(unit.finalFile, overwrite = true)
                            unit.partFile.delete()
                        }
                        // Carrying finished sizes forward keeps the progress value rising
                        // monotonically across files, e.g. a 40 MiB map followed by a tile reports
                        // 40 MiB plus bytes in that tile.
                        doneBase += unit.finalFile.length()
                    }.onFailure { err ->
                        if (err is CancellationException || !unit.optional) throw err
                        // An rd5 tile is a 404 over ocean / out-of-region — expected, not fatal.
                        Log.w(TAG, "skipping optional ${unit.url}: ${err.message}")
                        unit.partFile.delete()
                    }
                }
                // Recorded only after every required unit is committed, so a listed region always
                // has its map file.
                dao.upsertDownloaded(region.toDownloaded(target.absolutePath, target.length()))
                dao.deletePending(region.id)
                progress.update { it - region.id }
                Log.d(TAG, "DONE '${region.id}': map=${target.length()} bytes, +${units.size - 1} rd5 tiles")
            } catch (cancelled: CancellationException) {
                // Unlike a failure, cancellation discards the part files, so a later start begins
                // from zero. The job is already cancelled, so the database call runs NonCancellable.
                units.forEach { it.partFile.delete() }
                progress.update { it - region.id }
                withContext(NonCancellable) { dao.deletePending(region.id) }
                Log.d(TAG, "CANCELLED '${region.id}'")
                // Rethrown so the coroutine finishes as cancelled rather than completing normally.
                throw cancelled
            } catch (err: Throwable) {
                // Keep the .part: a later retry resumes via HTTP Range instead of
                // restarting the whole file.
                dao.deletePending(region.id)
                // Unlisted before FAILED shows, so Cancel on the failure finds no job and clears it.
                jobs.remove(region.id, coroutineContext.job)
                // Keeps the last reported byte count with FAILED status so the UI can show how far
                // it got.
                progress.update {
                    it + (region.id to (it[region.id]?.copy(status = DownloadStatus.FAILED)
                        ?: DownloadProgress(region.id, 0L, estimatedTotal, DownloadStatus.FAILED)))
                }
                Log.e(TAG, "FAILED '${region.id}' (partial kept for resume): ${err.message}", err)
            } finally {
                // Only this job's own entry: a retry may already have listed a new one.
                jobs.remove(region.id, coroutineContext.job)
            }
        }
    }

    /**
     * Streams [url] into [partFile], resuming via an HTTP Range request when a
     * previous attempt left bytes behind, and retrying transient network
     * failures. Completion is the caller's job: it renames [partFile] to its
     * final name only after this returns successfully.
     */
    private suspend fun downloadFile(
        url: String,
        partFile: File,
        onProgress: (Long) -> Unit,
    ) {
        var attempt = 0
        while (true) {
            attempt++
            val resumeFrom = if (partFile.exists()) partFile.length() else 0L
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", userAgent)
                    .apply {
                        if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-")
                    }
                    .build()
                client.newCall(request).execute().use { response ->
                    val code = response.code
                    // 416 = the requested range is past EOF, i.e. the part is
                    // already the whole file — treat as complete.
                    if (code == 416) {
                        Log.d(TAG, "already complete: $url")
                        return
                    }
                    if (!response.isSuccessful) {
                        throw HttpStatusException(code, "HTTP $code ${response.message} ($url)")
                    }
                    val appending = code == 206
                    // A 200 reply to a ranged request carries the whole file, so the part is
                    // overwritten from byte 0 rather than appended; appending it would duplicate
                    // the first resumeFrom bytes.
                    if (!appending && resumeFrom > 0) {
                        // Server ignored the Range header: restart the part.
                        Log.d(TAG, "server ignored Range; restarting $url")
                    }
                    val body = response.body ?: throw IOException("empty response body")
                    body.byteStream().use { input ->
                        FileOutputStream(partFile, appending).use { output ->
                            val buffer = ByteArray(BUFFER)
                            // Progress is reported as bytes in this file, counting any resumed
                            // prefix, so the caller adds it to doneBase to get the region total.
                            var inFileBytes = if (appending) resumeFrom else 0L
                            // Report progress in ~512 KiB steps.
                            var lastEmit = inFileBytes
                            while (true) {
                                // Lets cancelDownload stop a transfer between buffer reads; the
                                // blocking read itself is not interrupted by cancellation.
                                currentCoroutineContext().ensureActive()
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                inFileBytes += read
                                if (inFileBytes - lastEmit >= PROGRESS_EMIT_BYTES) {
                                    lastEmit = inFileBytes
                                    onProgress(inFileBytes)
                                }
                            }
                            output.flush()
                        }
                    }
                }
                return
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (transient: IOException) {
                // Client errors (4xx, e.g. a missing rd5 tile) won't recover by
                // retrying — surface them immediately for the caller to either
                // skip (optional) or fail the whole download.
                val permanent = (transient is HttpStatusException && transient.code in 400..499)
                if (permanent || attempt >= MAX_ATTEMPTS) {
                    if (!permanent) Log.e(TAG, "download failed after $attempt attempts: $url")
                    throw transient
                }
                Log.w(TAG, "attempt $attempt failed for $url (${transient.message}); resuming from ${partFile.length()} bytes")
                // Linear backoff: with a 1500 ms base the waits are 1.5 s, 3 s, 4.5 s and 6 s
                // before the fifth and last attempt.
                delay(BASE_RETRY_DELAY_MS * attempt)
            }
        }
    }

    /** HTTP error with the response code preserved, so 4xx responses aren't retried. */
    private class HttpStatusException(val code: Int, message: String) : IOException(message)

    /** One file to fetch: streamed into [partFile], then moved to [finalFile]. */
    private data class DownloadUnit(val url: String, val partFile: File, val finalFile: File, val optional: Boolean)

    override suspend fun cancelDownload(regionId: String) {
        Log.d(TAG, "cancelDownload '$regionId'")
        // A failed download has no job left: cancelling it drops its FAILED row and the part kept
        // for a resume (only the map part survives a failure; optional tiles delete theirs).
        jobs[regionId]?.cancel() ?: run {
            progress.update { it - regionId }
            File(File(context.getExternalFilesDir(null), OFFLINE_DIR), regionId.replace('/', '_') + ".map.part").delete()
        }
    }

    override suspend fun deleteRegion(regionId: String) = withContext(ioDispatcher) {
        // Returns without action when the region was never downloaded; the row is deleted after
        // its file.
        val row = dao.getDownloaded().firstOrNull { it.id == regionId } ?: return@withContext
        File(row.filePath).delete()
        dao.deleteDownloaded(regionId)
    }

    override suspend fun regionCovering(latitude: Double, longitude: Double) = withContext(ioDispatcher) {
        dao.getDownloaded()
            .map { it.toDomain() }
            .find { File(it.filePath).exists() && it.bounds?.contains(latitude, longitude) == true }
    }

    private fun MapRegion.toPending(filePath: String) = PendingDownloadEntity(
        regionId = id,
        0L,
        name = name,
        filePath = filePath,
        sizeBytes = (sizeMb?.times(MB))?.toLong() ?: 0L,
        north = bounds?.north,
        east = bounds?.east,
        south = bounds?.south,
        west = bounds?.west,
        routingUrl = routingUrl,
    )

    private fun MapRegion.toDownloaded(filePath: String, sizeBytes: Long) = DownloadedRegionEntity(
        id = id,
        name = name,
        filePath = filePath,
        sizeBytes = sizeBytes,
        north = bounds?.north,
        east = bounds?.east,
        south = bounds?.south,
        west = bounds?.west,
        downloadedAt = System.currentTimeMillis(),
    )

    private fun DownloadedRegionEntity.toDomain() = DownloadedRegion(
        id = id,
        name = name,
        filePath = filePath,
        sizeBytes = sizeBytes,
        bounds = if (north != null && east != null && south != null && west != null) {
            GeoBounds(north, east, south, west)
        } else null,
        downloadedAt = downloadedAt,
    )

    companion object {
        private const val TAG = "OfflineMaps"
        // Public BRouter rd5 segments directory; each tile is fetched by file name.
        private const val RD5_BASE = "https://brouter.de/brouter/segments4"
        // Rough per-tile size used only to keep the progress total stable.
        private const val AVG_RD5_BYTES = 130L * 1024 * 1024
        private const val MAX_ATTEMPTS = 5
        private const val BASE_RETRY_DELAY_MS = 1_500L
    }
}
