/*
 * Supplies DiscoverViewModel objects for dependency injection. The private constructor captures
 * seven providers, and each is queried once per get() call. Their results go positionally into the
 * view model's constructor through newInstance. create() is the public way to build the factory
 * and resolves nothing, so dependencies are obtained only when get() runs. Each get() builds a new
 * view model. Whether the repositories, location source, request holder, analytics and
 * connectivity observer are shared across view models depends on the providers supplied.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.discover;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DirectionsRequestHolder;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository;

public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<PoiRepository> poiRepositoryProvider;

  /**
   * Supplies the DeviceLocationProvider. The field keeps the view model's parameter name rather
   * than a type-based name.
   */
  private final Provider<DeviceLocationProvider> locationProvider;

  private final Provider<GeocodingRepository> geocodingRepositoryProvider;

  private final Provider<DirectionsRequestHolder> directionsRequestHolderProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  /**
   * Only create() calls this constructor. It stores the providers without invoking them.
   */
  private DiscoverViewModel_Factory(Provider<PoiRepository> poiRepositoryProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<DirectionsRequestHolder> directionsRequestHolderProvider,
      Provider<TravelAnalytics> analyticsProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider) {
    this.poiRepositoryProvider = poiRepositoryProvider;
    this.locationProvider = locationProvider;
    this.geocodingRepositoryProvider = geocodingRepositoryProvider;
    this.directionsRequestHolderProvider = directionsRequestHolderProvider;
    this.analyticsProvider = analyticsProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
  }

  /**
   * All seven parameter types are distinct, so reordering arguments is a compile error rather than
   * a silent miswire. Adding a dependency means updating the fields, constructor, create, get and
   * newInstance in step.
   */
  @Override
  public DiscoverViewModel get() {
    return newInstance(poiRepositoryProvider.get(), locationProvider.get(), geocodingRepositoryProvider.get(), directionsRequestHolderProvider.get(), analyticsProvider.get(), connectivityObserverProvider.get(), offlineMapRepositoryProvider.get());
  }

  public static DiscoverViewModel_Factory create(Provider<PoiRepository> poiRepositoryProvider,
      Provider<DeviceLocationProvider> locationProvider,
      Provider<GeocodingRepository> geocodingRepositoryProvider,
      Provider<DirectionsRequestHolder> directionsRequestHolderProvider,
      Provider<TravelAnalytics> analyticsProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider) {
    return new DiscoverViewModel_Factory(poiRepositoryProvider, locationProvider, geocodingRepositoryProvider, directionsRequestHolderProvider, analyticsProvider, connectivityObserverProvider, offlineMapRepositoryProvider);
  }

  /**
   * Takes ready objects and skips the providers entirely. The parameter order here defines the
   * order get() must follow.
   */
  public static DiscoverViewModel newInstance(PoiRepository poiRepository,
      DeviceLocationProvider locationProvider, GeocodingRepository geocodingRepository,
      DirectionsRequestHolder directionsRequestHolder, TravelAnalytics analytics,
      ConnectivityObserver connectivityObserver, OfflineMapRepository offlineMapRepository) {
    return new DiscoverViewModel(poiRepository, locationProvider, geocodingRepository, directionsRequestHolder, analytics, connectivityObserver, offlineMapRepository);
  }
}
