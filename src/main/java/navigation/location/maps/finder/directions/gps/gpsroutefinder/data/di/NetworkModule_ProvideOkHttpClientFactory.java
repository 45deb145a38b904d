/*
 * Supplies NetworkModule's OkHttpClient. With no inputs the factory holds no state, and get()
 * delegates to the static method. That method null-checks the module's result before returning it.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideOkHttpClient, as dagger-compiler writes it for a module it processes.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private NetworkModule_ProvideOkHttpClientFactory() {
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetworkModule_ProvideOkHttpClientFactory create() {
    return new NetworkModule_ProvideOkHttpClientFactory();
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient());
  }
}
