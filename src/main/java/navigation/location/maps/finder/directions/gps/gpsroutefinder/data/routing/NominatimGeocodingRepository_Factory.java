package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for NominatimGeocodingRepository. It takes the same three inputs as the other
 * HTTP-backed repositories: client, JSON and IO dispatcher.
 */
public final class NominatimGeocodingRepository_Factory implements Factory<NominatimGeocodingRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private NominatimGeocodingRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public NominatimGeocodingRepository get() {
    // The providers are resolved in field order. No instance is cached by this factory.
    return newInstance(clientProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Entry point used by the generated component.
   */
  public static NominatimGeocodingRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new NominatimGeocodingRepository_Factory(clientProvider, jsonProvider, ioDispatcherProvider);
  }

  /**
   * Plain pass-through to the constructor.
   */
  public static NominatimGeocodingRepository newInstance(OkHttpClient client, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new NominatimGeocodingRepository(client, json, ioDispatcher);
  }
}
