package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi;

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
public final class OfflinePoiRepository_Factory implements Factory<OfflinePoiRepository> {
  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private OfflinePoiRepository_Factory(Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OfflinePoiRepository get() {
    // Both dependencies are fetched fresh on each get(). A new OfflinePoiRepository results every
    // time unless this factory is scoped.
    return newInstance(offlineMapRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  // Only creation path for this factory, because the constructor is private.
  public static OfflinePoiRepository_Factory create(
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OfflinePoiRepository_Factory(offlineMapRepositoryProvider, ioDispatcherProvider);
  }

  // Direct construction without Dagger. Useful in tests with a fake OfflineMapRepository and a
  // test dispatcher.
  public static OfflinePoiRepository newInstance(OfflineMapRepository offlineMapRepository,
      CoroutineDispatcher ioDispatcher) {
    return new OfflinePoiRepository(offlineMapRepository, ioDispatcher);
  }
}
