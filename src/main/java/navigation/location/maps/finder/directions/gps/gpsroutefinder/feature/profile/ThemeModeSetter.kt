package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ThemeMode

/**
 * Callback form of the view model's theme setter; the chosen mode is passed through as is, with no
 * checks here.
 */
private class ThemeModeSetter(private val viewModel: ProfileViewModel) : (ThemeMode) -> Unit {
    override fun invoke(p1: ThemeMode) {
        viewModel.setThemeMode(p1)
    }
}
