package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDao;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for OfflineMapRepositoryImpl. It wires the context, the DAO, the HTTP client and
 * the IO dispatcher.
 */
public final class OfflineMapRepositoryImpl_Factory implements Factory<OfflineMapRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflineMapDao> daoProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OfflineMapRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<OfflineMapDao> daoProvider, Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OfflineMapRepositoryImpl get() {
    // The providers are resolved in declaration order on every call. Reordering the newInstance
    // parameters would need the matching argument order here, because the two Provider types
    // differ and a mismatch would fail at compile time.
    return newInstance(contextProvider.get(), daoProvider.get(), clientProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point used by generated component code. The private constructor means there is no
   * other way in.
   */
  public static OfflineMapRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<OfflineMapDao> daoProvider, Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OfflineMapRepositoryImpl_Factory(contextProvider, daoProvider, clientProvider, ioDispatcherProvider);
  }

  /**
   * Passes the arguments straight through with no null checks. Whatever the providers supply
   * reaches the constructor unchanged.
   */
  public static OfflineMapRepositoryImpl newInstance(Context context, OfflineMapDao dao,
      OkHttpClient client, CoroutineDispatcher ioDispatcher) {
    return new OfflineMapRepositoryImpl(context, dao, client, ioDispatcher);
  }
}
