/*
 * Builds OpenWeatherMapRepository objects for dependency injection. The factory keeps three
 * providers, and each get() call takes an HTTP client, a Json codec and a coroutine dispatcher
 * from them and hands them to the constructor through newInstance. The constructor is private, so
 * create() is the only way to obtain a factory.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class OpenWeatherMapRepository_Factory implements Factory<OpenWeatherMapRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OpenWeatherMapRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each call constructs a fresh repository. Whether the client, Json and dispatcher are shared
   * between repositories depends on the providers passed to create().
   */
  @Override
  public OpenWeatherMapRepository get() {
    return newInstance(clientProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  public static OpenWeatherMapRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OpenWeatherMapRepository_Factory(clientProvider, jsonProvider, ioDispatcherProvider);
  }

  public static OpenWeatherMapRepository newInstance(OkHttpClient client, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new OpenWeatherMapRepository(client, json, ioDispatcher);
  }
}
