package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing

import android.content.Context
import btools.router.OsmNodeNamed
import btools.router.OsmTrack
import btools.router.RoutingEngine
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Route
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.RouteStep
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository

/** BRouter profile the offline routes are computed with. */
private const val PROFILE = "car-fast"

/** Upper bound on one offline route computation. */
private const val MAX_RUNNING_MS = 60_000L

/**
 * On-device [RoutingRepository]: BRouter over the rd5 segments in
 * [OfflineRoutingData.segmentsDir], downloaded together with an offline map.
 */
@Singleton
class BRouterOfflineRoutingRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : RoutingRepository {

    /**
     * The blocking engine runs on the injected dispatcher, never on the caller's thread.
     */
    override suspend fun route(from: LatLng, to: LatLng): Route = withContext(ioDispatcher) {
        // A fresh engine per call, so no state carries over between routes.
        val engine = RoutingEngine(
            OfflineRoutingData.segmentsDir(context),
            listOf(OsmNodeNamed("from", from.latitude, from.longitude), OsmNodeNamed("to", to.latitude, to.longitude)),
            PROFILE,
        )
        // Blocks for up to a minute. Cancelling the coroutine does not interrupt this call.
        engine.doRun(MAX_RUNNING_MS)
        // foundTrack is null when no route was found or the run stopped. The engine's message is
        // used when present.
        val track = engine.foundTrack
            ?: throw IOException("Offline routing failed: ${engine.errorMessage ?: "no route found"}")
        Route(
            points = track.nodes.map { LatLng(it.latitude, it.longitude) },
            distanceMeters = track.distance,
            durationSeconds = track.totalSeconds,
            steps = steps(track, from, to),
        )
    }

    /** Head out, one step per voice hint, then arrive. */
    private fun steps(track: OsmTrack, from: LatLng, to: LatLng): List<RouteStep> {
        // The first leg runs from the start to the first hint; the hints carry their own lengths.
        val firstLeg = track.distance - track.voiceHints.sumOf { it.distanceToNext }
        return buildList {
            // Example: a 10,000 m track whose hints sum to 8,500 m gives a first step of 1,500 m.
            add(RouteStep("Head out", firstLeg, from))
            track.voiceHints.forEach { hint ->
                add(RouteStep(instruction(hint.command), hint.distanceToNext, LatLng(hint.latitude, hint.longitude)))
            }
            // The final step has zero length, so all step lengths together add up to
            // track.distance.
            add(RouteStep("Arrive at your destination", 0.0, to))
        }
    }

    /**
     * Only TL and TR get their own wording. Every other command reads as "Continue".
     */
    private fun instruction(command: String): String = when (command) {
        "TL" -> "Turn left"
        "TR" -> "Turn right"
        else -> "Continue"
    }
}
