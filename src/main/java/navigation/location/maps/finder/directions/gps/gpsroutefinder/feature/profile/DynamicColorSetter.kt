package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.profile

/**
 * Wraps the dynamic color toggle as a plain function; no state is kept between calls.
 */
private class DynamicColorSetter(private val viewModel: ProfileViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setDynamicColor(value)
    }
}
