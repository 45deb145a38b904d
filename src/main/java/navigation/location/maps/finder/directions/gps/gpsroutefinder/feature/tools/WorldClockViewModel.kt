/*
 * Stores the user's world clock time zone IDs in DataStore as one comma-joined string and exposes
 * them as a StateFlow. Reads and edits both parse through zones, and add and remove go through
 * mutate, which transforms the list read inside the edit transaction rather than the flow's last
 * value.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics

@HiltViewModel
class WorldClockViewModel @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val analytics: TravelAnalytics,
) : ViewModel() {
    private val key = stringPreferencesKey("world_clock_zones")
    // Read errors fall back to empty preferences; other failures are rethrown.
    val zoneIds: StateFlow<List<String>> = dataStore.data.catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { zones(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf(TimeZone.getDefault().id))
    /**
     * Blank pieces are dropped, so an empty stored string yields an empty list, while a missing
     * key yields the default zone.
     */
    private fun zones(preferences: Preferences): List<String> = preferences[key]?.split(",")?.filter { it.isNotBlank() } ?: listOf(TimeZone.getDefault().id)
    /**
     * distinct keeps a repeated add from storing the zone twice.
     */
    fun add(zoneId: String) { analytics.event("world_clock_city_added"); mutate { (it + zoneId).distinct() } }
    fun remove(zoneId: String) { mutate { it - zoneId } }
    private fun mutate(transform: (List<String>) -> List<String>) { viewModelScope.launch { dataStore.edit { it[key] = transform(zones(it)).joinToString(",") } } }
}
