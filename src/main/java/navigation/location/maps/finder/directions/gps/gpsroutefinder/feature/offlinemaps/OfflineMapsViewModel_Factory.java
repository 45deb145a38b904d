/*
 * Builds OfflineMapsViewModel instances from three providers: the map catalog repository, the
 * offline map repository and analytics. create stores the providers, get resolves each one and
 * passes the results to newInstance, and newInstance calls the view model constructor directly.
 * Each get call yields a new view model.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.offlinemaps;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.MapCatalogRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository;

public final class OfflineMapsViewModel_Factory implements Factory<OfflineMapsViewModel> {
  private final Provider<MapCatalogRepository> catalogRepositoryProvider;

  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * Private, so instances come only from create. Providers are not null-checked here, so a null
   * one fails on the first get.
   */
  private OfflineMapsViewModel_Factory(Provider<MapCatalogRepository> catalogRepositoryProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are queried left to right, catalog first and analytics last. A throwing provider
   * stops construction before the view model exists.
   */
  @Override
  public OfflineMapsViewModel get() {
    return newInstance(catalogRepositoryProvider.get(), offlineMapRepositoryProvider.get(), analyticsProvider.get());
  }

  public static OfflineMapsViewModel_Factory create(
      Provider<MapCatalogRepository> catalogRepositoryProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new OfflineMapsViewModel_Factory(catalogRepositoryProvider, offlineMapRepositoryProvider, analyticsProvider);
  }

  /**
   * Constructs the view model from already resolved dependencies without touching the providers.
   */
  public static OfflineMapsViewModel newInstance(MapCatalogRepository catalogRepository,
      OfflineMapRepository offlineMapRepository, TravelAnalytics analytics) {
    return new OfflineMapsViewModel(catalogRepository, offlineMapRepository, analytics);
  }
}
