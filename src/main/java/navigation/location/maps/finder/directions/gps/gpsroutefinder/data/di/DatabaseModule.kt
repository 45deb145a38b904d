/*
 * Builds the Room database for offline maps and exposes its DAO for injection. The database is
 * singleton-scoped, so one instance backs the whole app, while the DAO provider is unscoped and
 * asks that single database for its DAO on each request.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDao
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase

/** Provides the Room [OfflineMapDatabase] and its DAO. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Room keeps the data in a file named offline_maps.db, so the same data is reopened across
     * launches.
     */
    @Provides
    @Singleton
    fun provideOfflineMapDatabase(
        @ApplicationContext context: Context,
    ): OfflineMapDatabase =
        Room.databaseBuilder(
            context,
            OfflineMapDatabase::class.java,
            "offline_maps.db",
        ).build()

    /**
     * Unscoped: Hilt may call this more than once, but every call reads from the same singleton
     * database.
     */
    @Provides
    fun provideOfflineMapDao(
        database: OfflineMapDatabase,
    ): OfflineMapDao = database.offlineMapDao()
}
