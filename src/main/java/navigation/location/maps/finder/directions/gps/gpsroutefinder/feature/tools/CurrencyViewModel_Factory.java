/*
 * Creates CurrencyViewModel instances for Dagger from four providers: an OkHttp client, a
 * kotlinx.serialization Json instance, analytics and a coroutine dispatcher. create only stores
 * the providers. Each get() resolves all four and passes them to newInstance, which calls the
 * constructor directly, so every call returns a new ViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;

import okhttp3.OkHttpClient;

public final class CurrencyViewModel_Factory implements Factory<CurrencyViewModel> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * Which dispatcher arrives here depends on the binding that supplies this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private CurrencyViewModel_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider, Provider<TravelAnalytics> analyticsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
    this.analyticsProvider = analyticsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CurrencyViewModel get() {
    // Resolution order follows the constructor: HTTP client, Json, analytics, dispatcher. Each
    // call resolves the providers again.
    return newInstance(okHttpClientProvider.get(), jsonProvider.get(), analyticsProvider.get(), ioDispatcherProvider.get());
  }

  public static CurrencyViewModel_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider, Provider<TravelAnalytics> analyticsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CurrencyViewModel_Factory(okHttpClientProvider, jsonProvider, analyticsProvider, ioDispatcherProvider);
  }

  /**
   * Builds the ViewModel from ready instances without providers.
   */
  public static CurrencyViewModel newInstance(OkHttpClient okHttpClient, Json json,
      TravelAnalytics analytics, CoroutineDispatcher ioDispatcher) {
    return new CurrencyViewModel(okHttpClient, json, analytics, ioDispatcher);
  }
}
