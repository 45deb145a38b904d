/*
 * Marks onboarding as finished in the user preferences repository, then calls the caller's
 * callback, with both steps running in the view model's coroutine scope.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val userPreferencesRepository: UserPreferencesRepository,
) : ViewModel() {

    fun completeOnboarding(onComplete: () -> Unit) {
        viewModelScope.launch {
            userPreferencesRepository.setOnboardingCompleted(true)
            // onComplete runs only after setOnboardingCompleted returns; if that call throws, the
            // callback is not called.
            onComplete()
        }
    }
}
