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
public final class GeocodingManager_Factory implements Factory<GeocodingManager> {
  private final Provider<PhotonGeocodingRepository> photonProvider;

  private final Provider<NominatimGeocodingRepository> nominatimProvider;

  private final Provider<MapsforgePoiSearch> offlineProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private GeocodingManager_Factory(Provider<PhotonGeocodingRepository> photonProvider,
      Provider<NominatimGeocodingRepository> nominatimProvider,
      Provider<MapsforgePoiSearch> offlineProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    this.photonProvider = photonProvider;
    this.nominatimProvider = nominatimProvider;
    this.offlineProvider = offlineProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
  }

  @Override
  public GeocodingManager get() {
    // All four dependencies are resolved on every get(), including both online repositories and
    // the offline search, regardless of connectivity at that moment.
    return newInstance(photonProvider.get(), nominatimProvider.get(), offlineProvider.get(), connectivityObserverProvider.get());
  }

  // Parameter order here must match the constructor field order. Photon, Nominatim and offline
  // come first, and connectivity comes last.
  public static GeocodingManager_Factory create(
      Provider<PhotonGeocodingRepository> photonProvider,
      Provider<NominatimGeocodingRepository> nominatimProvider,
      Provider<MapsforgePoiSearch> offlineProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    return new GeocodingManager_Factory(photonProvider, nominatimProvider, offlineProvider, connectivityObserverProvider);
  }

  // Argument order differs from PoiManager and RoutingManager, which take the connectivity
  // observer first. Keep that in mind when editing call sites.
  public static GeocodingManager newInstance(PhotonGeocodingRepository photon,
      NominatimGeocodingRepository nominatim, MapsforgePoiSearch offline,
      ConnectivityObserver connectivityObserver) {
    return new GeocodingManager(photon, nominatim, offline, connectivityObserver);
  }
}
