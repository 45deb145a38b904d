/*
 * Disposable effect result whose disposal does nothing, for effects needing no cleanup.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDispose : DisposableEffectResult {
    override fun dispose() {}
}
