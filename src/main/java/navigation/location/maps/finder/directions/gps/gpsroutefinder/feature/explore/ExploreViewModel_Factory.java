/*
 * Builds ExploreViewModel instances for the Dagger graph from seven injected providers. create
 * wraps the providers in a factory, get pulls one value from each provider and passes them to
 * newInstance, and newInstance calls the ExploreViewModel constructor directly. Each get call
 * constructs a fresh view model. Whether the dependencies behind it are shared between view models
 * depends on how each provider is bound.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.RoutingRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository;

/**
 * Holds providers rather than resolved dependencies, so no dependency is fetched until get is
 * called.
 */
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  /**
   * There is one provider per constructor parameter of ExploreViewModel, kept in the same order as
   * the arguments that get passes.
   */
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  private final Provider<GeocodingRepository> geocodingRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<DirectionsRequestHolder> directionsRequestHolderProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * Private, so instances come only from create. No argument is null-checked, so a null provider
   * shows up as a NullPointerException on the first get rather than here.
   */
  private ExploreViewModel_Factory(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<DirectionsRequestHolder> directionsRequestHolderProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
    this.geocodingRepositoryProvider = geocodingRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.directionsRequestHolderProvider = directionsRequestHolderProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the connectivity provider is asked first and
   * the analytics provider last. An exception from any provider aborts the call before a view
   * model is constructed.
   */
  @Override
  public ExploreViewModel get() {
    return newInstance(connectivityObserverProvider.get(), offlineMapRepositoryProvider.get(), geocodingRepositoryProvider.get(), routingRepositoryProvider.get(), directionsRequestHolderProvider.get(), userPreferencesRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Only stores the given providers; no lookup happens until get.
   */
  public static ExploreViewModel_Factory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<DirectionsRequestHolder> directionsRequestHolderProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new ExploreViewModel_Factory(connectivityObserverProvider, offlineMapRepositoryProvider, geocodingRepositoryProvider, routingRepositoryProvider, directionsRequestHolderProvider, userPreferencesRepositoryProvider, analyticsProvider);
  }

  /**
   * Constructs the view model straight from already resolved dependencies, bypassing the
   * providers, for callers that hold all seven values.
   */
  public static ExploreViewModel newInstance(ConnectivityObserver connectivityObserver,
      OfflineMapRepository offlineMapRepository, GeocodingRepository geocodingRepository,
      RoutingRepository routingRepository, DirectionsRequestHolder directionsRequestHolder,
      UserPreferencesRepository userPreferencesRepository, TravelAnalytics analytics) {
    return new ExploreViewModel(connectivityObserver, offlineMapRepository, geocodingRepository, routingRepository, directionsRequestHolder, userPreferencesRepository, analytics);
  }
}
