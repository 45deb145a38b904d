/*
 * Creates SplashViewModel instances for Dagger from four providers: user preferences, consent,
 * interstitial ads and ad density. create stores the providers without resolving them. Each get()
 * resolves all four and passes them to newInstance, which calls the constructor directly, so every
 * call yields a new SplashViewModel. newInstance can also be used without any providers.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.splash;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdDensityController;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.ConsentManager;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.InterstitialAdManager;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Each provider field supplies one constructor argument, and none of them is resolved until
   * get() runs.
   */
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  private final Provider<InterstitialAdManager> interstitialAdManagerProvider;

  private final Provider<AdDensityController> adDensityControllerProvider;

  /**
   * The constructor is private, so instances come only from create, which just stores the four
   * providers.
   */
  private SplashViewModel_Factory(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<InterstitialAdManager> interstitialAdManagerProvider,
      Provider<AdDensityController> adDensityControllerProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.interstitialAdManagerProvider = interstitialAdManagerProvider;
    this.adDensityControllerProvider = adDensityControllerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Resolves the providers in constructor order: preferences, consent, interstitial ads, then ad
    // density. All four parameter types differ, so passing the arguments in the wrong order would
    // not compile.
    return newInstance(userPreferencesRepositoryProvider.get(), consentManagerProvider.get(), interstitialAdManagerProvider.get(), adDensityControllerProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<InterstitialAdManager> interstitialAdManagerProvider,
      Provider<AdDensityController> adDensityControllerProvider) {
    return new SplashViewModel_Factory(userPreferencesRepositoryProvider, consentManagerProvider, interstitialAdManagerProvider, adDensityControllerProvider);
  }

  /**
   * Calls the constructor directly with ready instances, for callers that do not go through
   * providers.
   */
  public static SplashViewModel newInstance(UserPreferencesRepository userPreferencesRepository,
      ConsentManager consentManager, InterstitialAdManager interstitialAdManager,
      AdDensityController adDensityController) {
    return new SplashViewModel(userPreferencesRepository, consentManager, interstitialAdManager, adDensityController);
  }
}
