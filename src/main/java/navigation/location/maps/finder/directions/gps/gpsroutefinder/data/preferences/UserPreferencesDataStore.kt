/*
 * Maps the typed UserPreferences model to five DataStore keys and back. Reads come from one flow
 * that turns every preferences snapshot into a full UserPreferences, filling each missing or
 * unmatched value from a default instance. Writes are suspend functions that each edit a single
 * key, so the flow emits again after every successful edit. Enum settings are stored by their
 * constant name.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

/**
 * [UserPreferencesRepository] over the app's preferences [DataStore]. A key never written, or an
 * enum name that no longer exists, reads as the [UserPreferences] default.
 */
@Singleton
class UserPreferencesDataStore @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : UserPreferencesRepository {

    /**
     * A default-constructed model supplies the fallback for every field, so the defaults are
     * defined only in UserPreferences.
     */
    private val defaults = UserPreferences()

    /**
     * Enum names are matched exactly against the enum entries. For example, a stored theme_mode
     * naming a constant no longer in ThemeMode makes firstOrNull return null, and the elvis falls
     * back to defaults.themeMode. Errors other than IOException still reach the collector.
     */
    override fun getUserPreferences(): Flow<UserPreferences> = dataStore.data
        // A damaged or unreadable file reads as empty, so the defaults apply.
        .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
        .map { prefs ->
            UserPreferences(
                onboardingCompleted = prefs[ONBOARDING_COMPLETED] ?: defaults.onboardingCompleted,
                themeMode = prefs[THEME_MODE]
                    ?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } }
                    ?: defaults.themeMode,
                dynamicColor = prefs[DYNAMIC_COLOR] ?: defaults.dynamicColor,
                unitPreference = prefs[UNIT_PREFERENCE]
                    ?.let { name -> UnitPreference.entries.firstOrNull { it.name == name } }
                    ?: defaults.unitPreference,
                notificationsEnabled = prefs[NOTIFICATIONS_ENABLED] ?: defaults.notificationsEnabled,
            )
        }

    /**
     * edit performs one atomic read-modify-write and leaves the other keys as they were.
     */
    override suspend fun setOnboardingCompleted(completed: Boolean) {
        dataStore.edit { it[ONBOARDING_COMPLETED] = completed }
    }

    /**
     * Stored as mode.name, so renaming an enum constant makes values already on disk read back as
     * the default.
     */
    override suspend fun setThemeMode(mode: ThemeMode) {
        dataStore.edit { it[THEME_MODE] = mode.name }
    }

    override suspend fun setDynamicColor(enabled: Boolean) {
        dataStore.edit { it[DYNAMIC_COLOR] = enabled }
    }

    override suspend fun setUnitPreference(preference: UnitPreference) {
        dataStore.edit { it[UNIT_PREFERENCE] = preference.name }
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        dataStore.edit { it[NOTIFICATIONS_ENABLED] = enabled }
    }

    /**
     * These key names are what is on disk. Changing one strands the old value and resets that
     * setting to its default.
     */
    private companion object {
        val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val DYNAMIC_COLOR = booleanPreferencesKey("dynamic_color")
        val UNIT_PREFERENCE = stringPreferencesKey("unit_preference")
        val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
    }
}
