/*
 * Creates WorldClockViewModel instances for Dagger from a Preferences DataStore provider and an
 * analytics provider. create only keeps the providers. Each get() resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;

public final class WorldClockViewModel_Factory implements Factory<WorldClockViewModel> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  private WorldClockViewModel_Factory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WorldClockViewModel get() {
    // The DataStore is resolved first, then analytics, matching the constructor's parameters. Each
    // call builds a new ViewModel.
    return newInstance(dataStoreProvider.get(), analyticsProvider.get());
  }

  public static WorldClockViewModel_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new WorldClockViewModel_Factory(dataStoreProvider, analyticsProvider);
  }

  /**
   * Constructs the ViewModel directly from ready instances, without providers.
   */
  public static WorldClockViewModel newInstance(DataStore<Preferences> dataStore,
      TravelAnalytics analytics) {
    return new WorldClockViewModel(dataStore, analytics);
  }
}
