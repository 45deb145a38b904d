package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A destination handed from one screen to the route planner. */
data class DirectionsRequest(
    val name: String,
    val latitude: Double,
    val longitude: Double,
)

/**
 * Carries one pending directions request across screens (for example from Discover to Explore).
 * A new request replaces an unhandled one; the receiver calls [consume] once it has applied it.
 */
@Singleton
class DirectionsRequestHolder @Inject constructor() {

    private val _request = MutableStateFlow<DirectionsRequest?>(null)
    val request: StateFlow<DirectionsRequest?> = _request.asStateFlow()

    fun request(name: String, latitude: Double, longitude: Double) {
        // A StateFlow holds only the latest value, so an unconsumed request is overwritten, and an
        // equal request emits nothing new.
        _request.value = DirectionsRequest(name, latitude, longitude)
    }

    fun consume() {
        // Until this runs, every new collector receives the request again.
        _request.value = null
    }
}
