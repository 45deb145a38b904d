package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserPreferencesDataStore_Factory implements Factory<UserPreferencesDataStore> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private UserPreferencesDataStore_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserPreferencesDataStore get() {
    // Returns a new wrapper on each call. The underlying DataStore instance is whatever the
    // provider returns.
    return newInstance(dataStoreProvider.get());
  }

  // Generated-component entry point. The constructor is private.
  public static UserPreferencesDataStore_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new UserPreferencesDataStore_Factory(dataStoreProvider);
  }

  // Wraps the given DataStore directly, without going through Dagger.
  public static UserPreferencesDataStore newInstance(DataStore<Preferences> dataStore) {
    return new UserPreferencesDataStore(dataStore);
  }
}
