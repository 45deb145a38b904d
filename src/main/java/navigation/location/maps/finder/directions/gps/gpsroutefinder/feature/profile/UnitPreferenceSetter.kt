package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitPreference

/**
 * Callback form of the unit preference setter; the selected unit goes straight to the view model.
 */
private class UnitPreferenceSetter(private val viewModel: ProfileViewModel) : (UnitPreference) -> Unit {
    override fun invoke(p1: UnitPreference) {
        viewModel.setUnitPreference(p1)
    }
}
