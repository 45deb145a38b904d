/*
 * Bundles the user's settings; the defaults are onboarding not done, system theme and units,
 * dynamic color off and notifications on.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

data class UserPreferences(
    val onboardingCompleted: Boolean = false,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val dynamicColor: Boolean = false,
    val unitPreference: UnitPreference = UnitPreference.SYSTEM,
    val notificationsEnabled: Boolean = true,
)
