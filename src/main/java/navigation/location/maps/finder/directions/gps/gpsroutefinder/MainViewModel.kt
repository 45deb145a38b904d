/*
 * Exposes two independent state streams to the UI: the screen state derived from the preferences
 * repository, and a single pending deep-link target that callers set and clear.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

@HiltViewModel
class MainViewModel @Inject constructor(
    userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {
    /**
     * Started eagerly, so collection begins when the view model is built; readers see Loading
     * until the repository's first emission, then each emission wrapped in Success.
     */
    val uiState: StateFlow<MainUiState> = userPreferencesRepository.getUserPreferences()
        .map { preferences -> MainUiState.Success(preferences) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MainUiState.Loading
        )

    /**
     * Pending deep-link target, or null when there is none. Cleared via [clearDeepLink].
     */
    private val _deepLink = MutableStateFlow<String?>(null)
    val deepLink: StateFlow<String?> = _deepLink.asStateFlow()

    /**
     * A new target overwrites any pending one, and setting an equal value emits nothing new
     * because StateFlow skips equal values.
     */
    fun setDeepLink(target: String?) { _deepLink.value = target }
    fun clearDeepLink() { _deepLink.value = null }
}
