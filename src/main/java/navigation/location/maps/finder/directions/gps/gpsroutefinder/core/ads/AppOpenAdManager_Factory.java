/*
 * Creates AppOpenAdManager instances. It stores providers for the context, consent manager, ads
 * initializer and density controller, and on each get() resolves all four and hands them to
 * newInstance. That method is the only place here that calls the constructor, while create() just
 * wires the providers into a new factory.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppOpenAdManager_Factory implements Factory<AppOpenAdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  private final Provider<AdsInitializer> adsInitializerProvider;

  private final Provider<AdDensityController> adDensityControllerProvider;

  private AppOpenAdManager_Factory(Provider<Context> contextProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<AdsInitializer> adsInitializerProvider,
      Provider<AdDensityController> adDensityControllerProvider) {
    this.contextProvider = contextProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.adsInitializerProvider = adsInitializerProvider;
    this.adDensityControllerProvider = adDensityControllerProvider;
  }

  @Override
  public AppOpenAdManager get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // context, consent manager, ads initializer, density controller. Whether two managers share
    // any of these depends on how the corresponding provider is scoped, not on this factory.
    return newInstance(contextProvider.get(), consentManagerProvider.get(), adsInitializerProvider.get(), adDensityControllerProvider.get());
  }

  public static AppOpenAdManager_Factory create(Provider<Context> contextProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<AdsInitializer> adsInitializerProvider,
      Provider<AdDensityController> adDensityControllerProvider) {
    return new AppOpenAdManager_Factory(contextProvider, consentManagerProvider, adsInitializerProvider, adDensityControllerProvider);
  }

  // Parameter order mirrors the AppOpenAdManager constructor. A change to that constructor needs
  // the same change here, in create(), in the private constructor and in the fields.
  public static AppOpenAdManager newInstance(Context context, ConsentManager consentManager,
      AdsInitializer adsInitializer, AdDensityController adDensityController) {
    return new AppOpenAdManager(context, consentManager, adsInitializer, adDensityController);
  }
}
