package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class UserPreferencesDataStoreTest {
    @get:Rule val folder = TemporaryFolder()

    private fun <T> withStore(file: File, block: suspend (UserPreferencesDataStore) -> T): T {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        return runBlocking {
            try {
                block(UserPreferencesDataStore(PreferenceDataStoreFactory.create(scope = scope) { file }))
            } finally {
                // The file is free for another DataStore only once its scope has finished.
                scope.coroutineContext.job.cancelAndJoin()
            }
        }
    }

    @Test
    fun defaultsUntilWrittenThenEveryValueSurvivesANewStoreOverTheSameFile() {
        val file = File(folder.root, "settings.preferences_pb")
        withStore(file) { store ->
            assertEquals(UserPreferences(), store.getUserPreferences().first())
            store.setOnboardingCompleted(true)
            store.setThemeMode(ThemeMode.DARK)
            store.setDynamicColor(true)
            store.setUnitPreference(UnitPreference.IMPERIAL)
            store.setNotificationsEnabled(false)
        }
        val reread = withStore(file) { it.getUserPreferences().first() }
        assertEquals(UserPreferences(true, ThemeMode.DARK, true, UnitPreference.IMPERIAL, false), reread)
    }
}
