package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapsforgePoiSearch_Factory implements Factory<MapsforgePoiSearch> {
  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MapsforgePoiSearch_Factory(
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MapsforgePoiSearch get() {
    // Fetches both providers fresh on each call. The result is a new instance unless this factory
    // is scoped.
    return newInstance(offlineMapRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  // Only way to build this factory, because the constructor is private.
  public static MapsforgePoiSearch_Factory create(
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MapsforgePoiSearch_Factory(offlineMapRepositoryProvider, ioDispatcherProvider);
  }

  // Direct construction, bypassing Dagger.
  public static MapsforgePoiSearch newInstance(OfflineMapRepository offlineMapRepository,
      CoroutineDispatcher ioDispatcher) {
    return new MapsforgePoiSearch(offlineMapRepository, ioDispatcher);
  }
}
