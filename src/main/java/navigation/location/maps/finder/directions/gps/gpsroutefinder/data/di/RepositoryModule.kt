/*
 * Tells Hilt which data-layer class to build whenever a domain repository interface is injected,
 * so callers depend only on the interfaces. Each abstract @Binds method only maps a type; Hilt
 * constructs the implementation through its @Inject constructor and hands it out as the interface.
 * All seven bindings carry @Singleton, so each interface resolves to one shared instance for the
 * life of the application component. The compiler rejects a binding whose parameter type does not
 * implement the returned interface.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.MapCatalogRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.OfflineMapRepositoryImpl
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi.PoiManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.GeocodingManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.RoutingManager
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather.OpenWeatherMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.MapCatalogRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository

/** Binds concrete data-layer implementations to the domain repository interfaces. */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * To swap the routing implementation, change only this parameter type; callers of
     * RoutingRepository are unaffected.
     */
    @Binds
    @Singleton
    abstract fun bindRoutingRepository(impl: RoutingManager): RoutingRepository

    @Binds
    @Singleton
    abstract fun bindPoiRepository(impl: PoiManager): PoiRepository

    @Binds
    @Singleton
    abstract fun bindWeatherRepository(impl: OpenWeatherMapRepository): WeatherRepository

    @Binds
    @Singleton
    abstract fun bindOfflineMapRepository(impl: OfflineMapRepositoryImpl): OfflineMapRepository

    /**
     * Geocoding has its own interface and binding even though its implementation sits in the
     * routing package.
     */
    @Binds
    @Singleton
    abstract fun bindGeocodingRepository(impl: GeocodingManager): GeocodingRepository

    @Binds
    @Singleton
    abstract fun bindUserPreferencesRepository(
        impl: UserPreferencesDataStore,
    ): UserPreferencesRepository

    @Binds
    @Singleton
    abstract fun bindMapCatalogRepository(
        impl: MapCatalogRepositoryImpl,
    ): MapCatalogRepository
}
