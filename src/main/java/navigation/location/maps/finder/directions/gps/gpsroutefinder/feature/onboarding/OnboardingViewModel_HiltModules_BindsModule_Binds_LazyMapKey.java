/*
 * Keeps the class-name string for the BindsModule map key next to a typed field of
 * OnboardingViewModel that is never assigned.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding;

public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType;
}
