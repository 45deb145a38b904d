/*
 * Builds WeatherViewModel instances for Dagger by keeping one Provider for each constructor
 * dependency. get() pulls a value from every provider in constructor order and passes them to
 * newInstance, which calls the constructor directly. Instances of the factory come from create(),
 * since the constructor is private. The stored providers are the only state, and they are shared
 * by every get() call.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository;

public final class WeatherViewModel_Factory implements Factory<WeatherViewModel> {
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<DeviceLocationProvider> locationProvider;

  private final Provider<GeocodingRepository> geocodingRepositoryProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * The providers are stored unresolved, so nothing is fetched or built until get() runs.
   */
  private WeatherViewModel_Factory(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.locationProvider = locationProvider;
    this.geocodingRepositoryProvider = geocodingRepositoryProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WeatherViewModel get() {
    // Each call asks every provider again, so whether a dependency is shared or fresh depends on
    // that provider's own scope. The argument order must match the WeatherViewModel constructor:
    // weather repository, location, geocoding, preferences, analytics.
    return newInstance(weatherRepositoryProvider.get(), locationProvider.get(), geocodingRepositoryProvider.get(), userPreferencesRepositoryProvider.get(), analyticsProvider.get());
  }

  public static WeatherViewModel_Factory create(
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new WeatherViewModel_Factory(weatherRepositoryProvider, locationProvider, geocodingRepositoryProvider, userPreferencesRepositoryProvider, analyticsProvider);
  }

  /**
   * Static entry point for callers that already hold resolved dependencies; it bypasses the
   * providers entirely and builds a new view model on every call.
   */
  public static WeatherViewModel newInstance(WeatherRepository weatherRepository,
      DeviceLocationProvider locationProvider, GeocodingRepository geocodingRepository,
      UserPreferencesRepository userPreferencesRepository, TravelAnalytics analytics) {
    return new WeatherViewModel(weatherRepository, locationProvider, geocodingRepository, userPreferencesRepository, analytics);
  }
}
