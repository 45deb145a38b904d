package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for OsrmRoutingRepository. It supplies the HTTP client, the JSON parser and the
 * IO dispatcher.
 */
public final class OsrmRoutingRepository_Factory implements Factory<OsrmRoutingRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OsrmRoutingRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OsrmRoutingRepository get() {
    // Each get() yields a new repository unless the binding is scoped elsewhere.
    return newInstance(clientProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Only creation path for this factory.
   */
  public static OsrmRoutingRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OsrmRoutingRepository_Factory(clientProvider, jsonProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction, usable outside Dagger.
   */
  public static OsrmRoutingRepository newInstance(OkHttpClient client, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new OsrmRoutingRepository(client, json, ioDispatcher);
  }
}
