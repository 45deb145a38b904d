package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for BRouterOfflineRoutingRepository. It needs only a Context and the IO
 * dispatcher, with no HTTP client.
 */
public final class BRouterOfflineRoutingRepository_Factory implements Factory<BRouterOfflineRoutingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private BRouterOfflineRoutingRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public BRouterOfflineRoutingRepository get() {
    // Resolves the context and dispatcher on each call, producing a new repository unless scoped.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Only creation path for this factory.
   */
  public static BRouterOfflineRoutingRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BRouterOfflineRoutingRepository_Factory(contextProvider, ioDispatcherProvider);
  }

  /**
   * Direct constructor call, usable in tests with a test dispatcher.
   */
  public static BRouterOfflineRoutingRepository newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new BRouterOfflineRoutingRepository(context, ioDispatcher);
  }
}
