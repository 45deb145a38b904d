/*
 * Creates TranslatorViewModel instances for Dagger from an analytics provider and a
 * GeminiRepository provider. create only stores the providers. Each get() resolves both and passes
 * them to newInstance, which calls the constructor.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository;

public final class TranslatorViewModel_Factory implements Factory<TranslatorViewModel> {
  private final Provider<TravelAnalytics> analyticsProvider;

  private final Provider<GeminiRepository> geminiRepositoryProvider;

  private TranslatorViewModel_Factory(Provider<TravelAnalytics> analyticsProvider,
      Provider<GeminiRepository> geminiRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.geminiRepositoryProvider = geminiRepositoryProvider;
  }

  @Override
  public TranslatorViewModel get() {
    // Analytics is resolved first, then the repository, matching the constructor. A new ViewModel
    // is built on each call.
    return newInstance(analyticsProvider.get(), geminiRepositoryProvider.get());
  }

  public static TranslatorViewModel_Factory create(Provider<TravelAnalytics> analyticsProvider,
      Provider<GeminiRepository> geminiRepositoryProvider) {
    return new TranslatorViewModel_Factory(analyticsProvider, geminiRepositoryProvider);
  }

  /**
   * Direct construction from existing instances, skipping the providers.
   */
  public static TranslatorViewModel newInstance(TravelAnalytics analytics,
      GeminiRepository geminiRepository) {
    return new TranslatorViewModel(analytics, geminiRepository);
  }
}
