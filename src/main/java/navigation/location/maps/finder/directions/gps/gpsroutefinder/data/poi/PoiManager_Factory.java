package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.ConnectivityObserver;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PoiManager_Factory implements Factory<PoiManager> {
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<OverpassPoiRepository> onlineProvider;

  private final Provider<OfflinePoiRepository> offlineProvider;

  private PoiManager_Factory(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OverpassPoiRepository> onlineProvider,
      Provider<OfflinePoiRepository> offlineProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.onlineProvider = onlineProvider;
    this.offlineProvider = offlineProvider;
  }

  @Override
  public PoiManager get() {
    // The online and offline repositories are both resolved eagerly here, even if only one is used
    // later. Each get() also triggers their own factories.
    return newInstance(connectivityObserverProvider.get(), onlineProvider.get(), offlineProvider.get());
  }

  // Only way to obtain this factory. Its providers are typically other generated factories.
  public static PoiManager_Factory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<OverpassPoiRepository> onlineProvider,
      Provider<OfflinePoiRepository> offlineProvider) {
    return new PoiManager_Factory(connectivityObserverProvider, onlineProvider, offlineProvider);
  }

  // Direct construction with explicit online and offline sources, handy for substituting either in
  // tests.
  public static PoiManager newInstance(ConnectivityObserver connectivityObserver,
      OverpassPoiRepository online, OfflinePoiRepository offline) {
    return new PoiManager(connectivityObserver, online, offline);
  }
}
