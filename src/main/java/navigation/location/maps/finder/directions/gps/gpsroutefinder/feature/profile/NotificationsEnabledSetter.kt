package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

/**
 * Function object so the profile screen can take a stable callback; forwards the toggle value
 * unchanged to the view model.
 */
private class NotificationsEnabledSetter(private val viewModel: ProfileViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setNotificationsEnabled(value)
    }
}
