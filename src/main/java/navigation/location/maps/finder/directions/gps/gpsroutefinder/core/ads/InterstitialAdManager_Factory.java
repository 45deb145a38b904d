/*
 * Creates InterstitialAdManager instances. It follows the same shape as the app-open factory but
 * takes an AdSessionTracker where that one takes a density controller. Each get() resolves the
 * four providers and passes them to newInstance, the only place here that calls the constructor.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InterstitialAdManager_Factory implements Factory<InterstitialAdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  private final Provider<AdsInitializer> adsInitializerProvider;

  private final Provider<AdSessionTracker> adSessionTrackerProvider;

  private InterstitialAdManager_Factory(Provider<Context> contextProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<AdsInitializer> adsInitializerProvider,
      Provider<AdSessionTracker> adSessionTrackerProvider) {
    this.contextProvider = contextProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.adsInitializerProvider = adsInitializerProvider;
    this.adSessionTrackerProvider = adSessionTrackerProvider;
  }

  @Override
  public InterstitialAdManager get() {
    // Providers are read at call time in argument order: context, consent manager, initializer,
    // tracker. A get() call therefore picks up whatever instances those providers currently yield.
    return newInstance(contextProvider.get(), consentManagerProvider.get(), adsInitializerProvider.get(), adSessionTrackerProvider.get());
  }

  public static InterstitialAdManager_Factory create(Provider<Context> contextProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<AdsInitializer> adsInitializerProvider,
      Provider<AdSessionTracker> adSessionTrackerProvider) {
    return new InterstitialAdManager_Factory(contextProvider, consentManagerProvider, adsInitializerProvider, adSessionTrackerProvider);
  }

  // The argument order must match the InterstitialAdManager constructor. The fields, private
  // constructor and create() carry the same four dependencies in the same order and change
  // together.
  public static InterstitialAdManager newInstance(Context context, ConsentManager consentManager,
      AdsInitializer adsInitializer, AdSessionTracker adSessionTracker) {
    return new InterstitialAdManager(context, consentManager, adsInitializer, adSessionTracker);
  }
}
