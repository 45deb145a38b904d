/*
 * Supplies AssistantViewModel objects for dependency injection. The six providers stored at
 * construction are each queried once on every get() call, and their results go positionally into
 * the view model's constructor through newInstance. create() only wraps the providers and resolves
 * nothing, so no dependency is obtained until get() runs. newInstance skips the providers and
 * takes ready objects.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository;

public final class AssistantViewModel_Factory implements Factory<AssistantViewModel> {
  private final Provider<GeminiRepository> repositoryProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<Json> jsonProvider;

  /**
   * Supplies the DeviceLocationProvider. Its name follows the view model's parameter rather than
   * the type.
   */
  private final Provider<DeviceLocationProvider> locationProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * The constructor is private, so instances come only from create(), which passes the providers
   * through unchanged.
   */
  private AssistantViewModel_Factory(Provider<GeminiRepository> repositoryProvider,
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<Json> jsonProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.jsonProvider = jsonProvider;
    this.locationProvider = locationProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Builds a new view model on each call. All six parameter types differ, so swapping two
   * arguments fails to compile rather than miswiring. A new dependency must be added to the
   * fields, constructor, create, get and newInstance together.
   */
  @Override
  public AssistantViewModel get() {
    return newInstance(repositoryProvider.get(), dataStoreProvider.get(), jsonProvider.get(), locationProvider.get(), userPreferencesRepositoryProvider.get(), analyticsProvider.get());
  }

  public static AssistantViewModel_Factory create(
      Provider<GeminiRepository> repositoryProvider,
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<Json> jsonProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new AssistantViewModel_Factory(repositoryProvider, dataStoreProvider, jsonProvider, locationProvider, userPreferencesRepositoryProvider, analyticsProvider);
  }

  /**
   * The view model receives the preferences DataStore and Json codec directly, alongside the
   * repositories and analytics, in this fixed order.
   */
  public static AssistantViewModel newInstance(GeminiRepository repository,
      DataStore<Preferences> dataStore, Json json, DeviceLocationProvider locationProvider,
      UserPreferencesRepository userPreferencesRepository, TravelAnalytics analytics) {
    return new AssistantViewModel(repository, dataStore, json, locationProvider, userPreferencesRepository, analytics);
  }
}
