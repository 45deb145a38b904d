package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for OverpassPoiRepository. It supplies the shared HTTP client, the JSON parser
 * and the IO dispatcher.
 */
public final class OverpassPoiRepository_Factory implements Factory<OverpassPoiRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OverpassPoiRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OverpassPoiRepository get() {
    // Resolves the three providers in field order and delegates to newInstance. No caching happens
    // here.
    return newInstance(clientProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Used by the generated component. Callers cannot construct the factory directly.
   */
  public static OverpassPoiRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OverpassPoiRepository_Factory(clientProvider, jsonProvider, ioDispatcherProvider);
  }

  /**
   * Plain pass-through constructor call, usable outside Dagger.
   */
  public static OverpassPoiRepository newInstance(OkHttpClient client, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new OverpassPoiRepository(client, json, ioDispatcher);
  }
}
