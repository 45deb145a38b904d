/*
 * Keeps composable label lambdas for buttons laid out in a row on the permissions screen: a
 * continue label and a muted, small privacy policy link label.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.permissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

internal object PermissionsScreenSlots {
  @JvmField
  val continueButtonLabel: @Composable (RowScope.() -> Unit) =
      @Composable {
        // Plain Text with the theme's default color and style, unlike the link label below.
        Text(text = stringResource(id = R.string.action_continue))
      }

  @JvmField
  val privacyPolicyLinkLabel: @Composable (RowScope.() -> Unit) =
      @Composable {
        // onSurfaceVariant and bodySmall make the link look secondary to the continue action.
        Text(text =
            stringResource(id = R.string.perm_privacy_policy_link),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)
      }
}
