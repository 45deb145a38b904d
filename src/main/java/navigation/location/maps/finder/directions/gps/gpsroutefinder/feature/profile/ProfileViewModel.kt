/*
 * Handles profile settings by exposing stored user preferences and downloaded offline regions as
 * StateFlows shared in viewModelScope. Each setter records a "setting_changed" analytics event and
 * then launches the matching repository write. Clearing downloads deletes, one id at a time, the
 * regions currently held by the region flow.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val offlineMapRepository: OfflineMapRepository,
    private val analytics: TravelAnalytics,
) : ViewModel() {

    /**
     * The upstream stays collected for 5000 ms after the last collector leaves, so a quick
     * resubscribe reuses it. Until the repository emits, readers see a default UserPreferences().
     */
    val preferences: StateFlow<UserPreferences> = userPreferencesRepository.getUserPreferences()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserPreferences())

    /**
     * Starts as an empty list and is only refreshed while something collects it. clearDownloads
     * reads this value, so it sees only regions that have been emitted here.
     */
    val downloadedRegions: StateFlow<List<DownloadedRegion>> = offlineMapRepository.downloadedRegions
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setNotificationsEnabled(enabled: Boolean) {
        // The event is sent before the write is launched, so it is logged whatever the write's
        // outcome. The other setters use the same order.
        analytics.event("setting_changed", mapOf("setting" to "notifications", "value" to enabled.toString()))
        viewModelScope.launch { userPreferencesRepository.setNotificationsEnabled(enabled) }
    }

    fun clearDownloads() {
        analytics.event("setting_changed", mapOf("setting" to "clear_downloads"))
        viewModelScope.launch {
            // Uses the list held when the coroutine runs, so regions added after that point are
            // not deleted.
            downloadedRegions.value.forEach { offlineMapRepository.deleteRegion(it.id) }
        }
    }

    fun setThemeMode(mode: ThemeMode) {
        analytics.event("setting_changed", mapOf("setting" to "theme", "value" to mode.name))
        viewModelScope.launch { userPreferencesRepository.setThemeMode(mode) }
    }

    fun setDynamicColor(enabled: Boolean) {
        analytics.event("setting_changed", mapOf("setting" to "dynamic_color", "value" to enabled.toString()))
        viewModelScope.launch { userPreferencesRepository.setDynamicColor(enabled) }
    }

    fun setUnitPreference(preference: UnitPreference) {
        analytics.event("setting_changed", mapOf("setting" to "units", "value" to preference.name))
        viewModelScope.launch { userPreferencesRepository.setUnitPreference(preference) }
    }
}
