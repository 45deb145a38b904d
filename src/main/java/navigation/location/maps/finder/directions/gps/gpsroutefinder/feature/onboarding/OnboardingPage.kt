/*
 * Holds the drawable and two string resource IDs that describe one onboarding pager page.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class OnboardingPage(
  @DrawableRes val imageRes: Int,
  @StringRes val titleRes: Int,
  @StringRes val bodyRes: Int,
)
