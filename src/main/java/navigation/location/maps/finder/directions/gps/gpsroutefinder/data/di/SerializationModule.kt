package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * Provides the shared [Json] used to decode web-service responses and stored JSON.
 */
@Module
@InstallIn(SingletonComponent::class)
object SerializationModule {

    /**
     * The response DTOs declare only the fields the app reads, so unknown keys are skipped, and a
     * null sent for a field that has a default takes the default.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        // This also turns an enum value the DTO does not know into that property's default,
        // instead of failing the whole response.
        coerceInputValues = true
    }
}
