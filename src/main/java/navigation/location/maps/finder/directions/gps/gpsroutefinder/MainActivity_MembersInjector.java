/*
 * Fills MainActivity's analytics and appOpenAdManager fields from two Dagger providers. create
 * builds the injector from the two providers. injectMembers then calls get() on each provider and
 * passes the value to a static setter that writes the field directly. The static setters can also
 * be called on their own with values already in hand.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AppOpenAdManager;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TravelAnalytics> analyticsProvider;

  private final Provider<AppOpenAdManager> appOpenAdManagerProvider;

  // The constructor is private, so instances come only through create.
  private MainActivity_MembersInjector(Provider<TravelAnalytics> analyticsProvider,
      Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appOpenAdManagerProvider = appOpenAdManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Analytics is set before the ad manager. Each provider is asked again on every call, so
    // whether the same object comes back depends on how that binding is scoped.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppOpenAdManager(instance, appOpenAdManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<TravelAnalytics> analyticsProvider,
      Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    return new MainActivity_MembersInjector(analyticsProvider, appOpenAdManagerProvider);
  }

  @InjectedFieldSignature("navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity.analytics")
  public static void injectAnalytics(MainActivity instance, TravelAnalytics analytics) {
    // Assigns the field directly, so the field must not be private in MainActivity.
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity.appOpenAdManager")
  public static void injectAppOpenAdManager(MainActivity instance,
      AppOpenAdManager appOpenAdManager) {
    // Same direct assignment as injectAnalytics, for the ad manager field.
    instance.appOpenAdManager = appOpenAdManager;
  }
}
