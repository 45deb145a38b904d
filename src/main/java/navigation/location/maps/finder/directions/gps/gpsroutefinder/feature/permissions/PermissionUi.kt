package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.permissions

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon, title and rationale shown for a permission. */
internal data class PermissionUi(
  val icon: ImageVector,
  @StringRes val titleRes: Int,
  @StringRes val rationaleRes: Int,
)
