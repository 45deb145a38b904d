package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem

/**
 * The unit system resolved from the user's preference and the device's country, provided once at
 * the top of the UI. Without a provider it reads METRIC.
 */
val LocalUnitSystem: ProvidableCompositionLocal<UnitSystem> = compositionLocalOf { UnitSystem.METRIC }
