/*
 * Keeps the class-name string for the KeyModule key-set entry next to a never-assigned field typed
 * OnboardingViewModel.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType;
}
