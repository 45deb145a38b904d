/*
 * Creates ProfileViewModel instances for Dagger from three providers. create only stores the
 * providers and resolves none of them. Each get() call then resolves all three and hands them to
 * newInstance, which calls the constructor directly, so every get() returns a new ViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.OfflineMapRepository;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each provider field feeds one constructor argument and is read only inside get().
   */
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<OfflineMapRepository> offlineMapRepositoryProvider;

  private final Provider<TravelAnalytics> analyticsProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private ProfileViewModel_Factory(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.offlineMapRepositoryProvider = offlineMapRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved on every call in constructor order (preferences, offline maps,
    // analytics), so whether dependencies are shared between ViewModels depends on how each
    // provider is scoped.
    return newInstance(userPreferencesRepositoryProvider.get(), offlineMapRepositoryProvider.get(), analyticsProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<OfflineMapRepository> offlineMapRepositoryProvider,
      Provider<TravelAnalytics> analyticsProvider) {
    return new ProfileViewModel_Factory(userPreferencesRepositoryProvider, offlineMapRepositoryProvider, analyticsProvider);
  }

  /**
   * Builds the ViewModel from instances the caller already holds, with no providers involved.
   */
  public static ProfileViewModel newInstance(UserPreferencesRepository userPreferencesRepository,
      OfflineMapRepository offlineMapRepository, TravelAnalytics analytics) {
    return new ProfileViewModel(userPreferencesRepository, offlineMapRepository, analytics);
  }
}
