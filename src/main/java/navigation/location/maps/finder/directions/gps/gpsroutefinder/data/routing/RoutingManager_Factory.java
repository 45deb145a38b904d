package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoutingManager_Factory implements Factory<RoutingManager> {
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<OsrmRoutingRepository> onlineProvider;

  private final Provider<BRouterOfflineRoutingRepository> offlineProvider;

  private RoutingManager_Factory(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OsrmRoutingRepository> onlineProvider,
      Provider<BRouterOfflineRoutingRepository> offlineProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.onlineProvider = onlineProvider;
    this.offlineProvider = offlineProvider;
  }

  @Override
  public RoutingManager get() {
    // Both routing repositories are built eagerly on each get(), even though a given request may
    // use only one of them.
    return newInstance(connectivityObserverProvider.get(), onlineProvider.get(), offlineProvider.get());
  }

  // Only creation path for this factory. Its providers are usually the repository factories above.
  public static RoutingManager_Factory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OsrmRoutingRepository> onlineProvider,
      Provider<BRouterOfflineRoutingRepository> offlineProvider) {
    return new RoutingManager_Factory(connectivityObserverProvider, onlineProvider, offlineProvider);
  }

  // Direct construction with explicit online and offline routers, convenient for swapping either
  // in tests.
  public static RoutingManager newInstance(ConnectivityObserver connectivityObserver,
      OsrmRoutingRepository online, BRouterOfflineRoutingRepository offline) {
    return new RoutingManager(connectivityObserver, online, offline);
  }
}
