/*
 * Supplies the offline-map DAO. get() resolves the database from its provider first, then asks the
 * module for the DAO that database exposes, so no DAO is produced without a database in hand.
 * create() wraps the database provider, and the static provideOfflineMapDao lets a caller that
 * already holds a database skip the provider.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDao;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase;

/**
 * Dagger factory for DatabaseModule.provideOfflineMapDao, as dagger-compiler writes it for a module it processes.
 */
public final class DatabaseModule_ProvideOfflineMapDaoFactory implements Factory<OfflineMapDao> {
  private final Provider<OfflineMapDatabase> databaseProvider;

  private DatabaseModule_ProvideOfflineMapDaoFactory(Provider<OfflineMapDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineMapDao get() {
    // Nothing is cached here: every call fetches the database again and calls the module again.
    return provideOfflineMapDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideOfflineMapDaoFactory create(Provider<OfflineMapDatabase> databaseProvider) {
    return new DatabaseModule_ProvideOfflineMapDaoFactory(databaseProvider);
  }

  public static OfflineMapDao provideOfflineMapDao(OfflineMapDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflineMapDao(database));
  }
}
