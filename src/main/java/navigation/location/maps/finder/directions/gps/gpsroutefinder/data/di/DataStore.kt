package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences file. The delegate keeps a single instance per process, as DataStore
 * requires; [DataStoreModule] hands it out.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
