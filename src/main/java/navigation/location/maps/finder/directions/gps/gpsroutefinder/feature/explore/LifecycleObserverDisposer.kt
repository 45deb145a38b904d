/*
 * Compose effect cleanup that removes the observer from its owner's lifecycle on disposal, so the
 * observer stops receiving lifecycle events.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
