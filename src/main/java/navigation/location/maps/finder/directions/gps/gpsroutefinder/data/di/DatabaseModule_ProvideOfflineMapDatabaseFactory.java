/*
 * Supplies OfflineMapDatabase. get() takes a Context from its provider and hands it to the
 * module's database method. The module's result is null-checked before return, so callers never
 * receive null from this path.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.OfflineMapDatabase;

/**
 * Dagger factory for DatabaseModule.provideOfflineMapDatabase, as dagger-compiler writes it for a module it processes.
 */
public final class DatabaseModule_ProvideOfflineMapDatabaseFactory implements Factory<OfflineMapDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideOfflineMapDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineMapDatabase get() {
    return provideOfflineMapDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideOfflineMapDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideOfflineMapDatabaseFactory(contextProvider);
  }

  /**
   * Static, so a component can call the module with a Context it already holds, without building
   * the factory.
   */
  public static OfflineMapDatabase provideOfflineMapDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflineMapDatabase(context));
  }
}
