/*
 * Builds an AdsInitializer from a Context provider each time get() is called.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsInitializer_Factory implements Factory<AdsInitializer> {
  private final Provider<Context> contextProvider;

  private AdsInitializer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdsInitializer get() {
    // Context is read from the provider at call time; newInstance also lets a caller that already
    // holds a Context build one directly.
    return newInstance(contextProvider.get());
  }

  public static AdsInitializer_Factory create(Provider<Context> contextProvider) {
    return new AdsInitializer_Factory(contextProvider);
  }

  public static AdsInitializer newInstance(Context context) {
    return new AdsInitializer(context);
  }
}
