/*
 * Holds a TravelAnalytics provider and builds a new AdSessionTracker on each get(), passing the
 * analytics through newInstance.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdSessionTracker_Factory implements Factory<AdSessionTracker> {
  private final Provider<TravelAnalytics> analyticsProvider;

  private AdSessionTracker_Factory(Provider<TravelAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdSessionTracker get() {
    // The analytics provider is resolved on every call, not when the factory is made, so its
    // scoping decides whether trackers share one TravelAnalytics.
    return newInstance(analyticsProvider.get());
  }

  public static AdSessionTracker_Factory create(Provider<TravelAnalytics> analyticsProvider) {
    return new AdSessionTracker_Factory(analyticsProvider);
  }

  public static AdSessionTracker newInstance(TravelAnalytics analytics) {
    return new AdSessionTracker(analytics);
  }
}
