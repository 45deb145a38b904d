package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

/**
 * Dagger factory for MapCatalogRepositoryImpl. It holds providers rather than instances, so each
 * get() resolves its dependencies again at that moment.
 */
public final class MapCatalogRepositoryImpl_Factory implements Factory<MapCatalogRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MapCatalogRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MapCatalogRepositoryImpl get() {
    // Each call builds a new repository. Any sharing of one instance depends on how this factory
    // is scoped in the component, not on this code.
    return newInstance(contextProvider.get(), jsonProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * The constructor is private, so factories are only obtained through create().
   */
  public static MapCatalogRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MapCatalogRepositoryImpl_Factory(contextProvider, jsonProvider, ioDispatcherProvider);
  }

  /**
   * This builds the object directly from the given arguments, bypassing the providers. Tests can
   * use it, and get() delegates to it.
   */
  public static MapCatalogRepositoryImpl newInstance(Context context, Json json,
      CoroutineDispatcher ioDispatcher) {
    return new MapCatalogRepositoryImpl(context, json, ioDispatcher);
  }
}
