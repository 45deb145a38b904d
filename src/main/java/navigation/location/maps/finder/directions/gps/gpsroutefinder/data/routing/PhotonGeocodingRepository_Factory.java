package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for PhotonGeocodingRepository. It supplies the HTTP client, the JSON parser and
 * the IO dispatcher.
 */
public final class PhotonGeocodingRepository_Factory implements Factory<PhotonGeocodingRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private PhotonGeocodingRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PhotonGeocodingRepository get() {
    // Resolves all three providers per call, with no caching in this class.
    return newInstance(clientProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Entry point for the generated component. The constructor is private.
   */
  public static PhotonGeocodingRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PhotonGeocodingRepository_Factory(clientProvider, jsonProvider, ioDispatcherProvider);
  }

  /**
   * Plain pass-through to the constructor.
   */
  public static PhotonGeocodingRepository newInstance(OkHttpClient client, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new PhotonGeocodingRepository(client, json, ioDispatcher);
  }
}
