/*
 * Keeps reusable composable lambdas for the onboarding screen: the content of each pager page, the
 * skip button label and an empty slot.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

internal object OnboardingScreenSlots {
  /**
   * The pager passes each page index, which is used directly to pick the entry from
   * onboardingPages.
   */
  @JvmField
  val pageContent: @Composable (PagerScope.(Int) -> Unit) =
      @Composable { page: Int ->
        OnboardingPageContent(page = onboardingPages[page])
      }

  @JvmField
  val skipButtonLabel: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(text = stringResource(id = R.string.action_skip))
      }

  /**
   * A composable that does nothing, for slots that must be filled but should draw nothing.
   */
  @JvmField
  val emptyContent: @Composable (() -> Unit) = @Composable { }
}
