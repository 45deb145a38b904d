package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import kotlinx.coroutines.flow.Flow
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences

/**
 * The user's app settings. The flow emits the stored values, with [UserPreferences] defaults for
 * anything never written, and again after every change.
 */
interface UserPreferencesRepository {
    fun getUserPreferences(): Flow<UserPreferences>

    suspend fun setOnboardingCompleted(completed: Boolean)

    suspend fun setThemeMode(mode: ThemeMode)

    suspend fun setDynamicColor(enabled: Boolean)

    suspend fun setUnitPreference(preference: UnitPreference)

    suspend fun setNotificationsEnabled(enabled: Boolean)
}
