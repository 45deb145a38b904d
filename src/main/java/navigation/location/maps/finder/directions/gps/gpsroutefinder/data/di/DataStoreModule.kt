/*
 * Hands Hilt the app-wide Preferences DataStore, read from the application context's dataStore
 * property; Singleton scope gives every injection site in the application graph the same instance.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the single [DataStore] instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Uses the application context rather than an activity, so the store is not tied to any
     * screen's lifetime.
     */
    @Provides
    @Singleton
    fun providePreferencesDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = context.dataStore
}
