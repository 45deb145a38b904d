package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provides the one unqualified [CoroutineDispatcher] that repositories and view models inject for
 * blocking work; tests can replace this module to run that work on a test dispatcher.
 */
@Module
@InstallIn(SingletonComponent::class)
object DispatchersModule {

    /**
     * Unscoped, so this runs per injection. Dispatchers.IO is one shared object, so every consumer
     * still gets the same dispatcher.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
