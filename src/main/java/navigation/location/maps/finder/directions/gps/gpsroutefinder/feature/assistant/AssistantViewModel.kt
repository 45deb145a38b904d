/*
 * Holds the assistant chat: it loads saved history from DataStore on creation, adds user turns,
 * and streams a model reply into the last message as chunks arrive. Typed and voice input both go
 * through sendText, which saves the user turn and calls streamReply. streamReply adds an empty
 * model placeholder, collects the repository stream with grounding text, and saves again when the
 * stream ends or fails. One streamJob tracks the live stream so stop and clearChat can cancel it.
 * The streaming flag blocks a second send or retry while a reply runs.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatRole
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.UserPreferencesRepository

// ── Constants ─────────────────────────────────────────────────────────────────

private const val TAG = "Assistant"

/** Preferences key under which the chat history is stored. */
private val HISTORY_KEY = stringPreferencesKey("assistant_history")

/** AI Travel Assistant state holder: Gemini streaming chat with persisted history + grounding. */
@HiltViewModel
class AssistantViewModel @Inject constructor(
    private val repository: GeminiRepository,
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
    private val locationProvider: DeviceLocationProvider,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val analytics: TravelAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AssistantUiState())
    val uiState: StateFlow<AssistantUiState> = _uiState.asStateFlow()

    // Handle to the latest reply stream, kept so stop() and clearChat() can cancel it; each
    // streamReply call replaces it.
    private var streamJob: Job? = null

    init {
        viewModelScope.launch {
            // A missing key, unreadable JSON or a DataStore failure all become an empty list, and
            // an empty result leaves the initial state unchanged.
            val saved = runCatching {
                dataStore.data.first()[HISTORY_KEY]
                    ?.let { json.decodeFromString<List<ChatMessage>>(it) }
            }.getOrNull().orEmpty()
            if (saved.isNotEmpty()) _uiState.update { it.copy(messages = saved) }
        }
    }

    fun onInputChange(value: String) = _uiState.update { it.copy(input = value) }

    fun send() {
        val text = _uiState.value.input.trim()
        if (text.isEmpty()) return
        // While a reply streams, send returns early and the typed text stays in the field until
        // the stream ends.
        if (_uiState.value.streaming) return
        sendText(text)
    }

    fun sendVoice(text: String) {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        if (_uiState.value.streaming) return
        sendText(trimmed)
    }

    fun stop() {
        // Cancelling makes the running job's catch block drop an empty placeholder and save as
        // well; the flag is also cleared here so the UI stops at once.
        streamJob?.cancel()
        _uiState.update { it.copy(streaming = false) }
        persist(_uiState.value.messages)
    }

    fun clearChat() {
        analytics.event("assistant_chat_cleared")
        streamJob?.cancel()
        _uiState.update { it.copy(messages = emptyList(), streaming = false, error = null) }
        persist(emptyList())
    }

    fun retry() {
        val history = _uiState.value.messages
        if (_uiState.value.streaming) return
        // Streams again only when the last message is a user turn, which happens after a failure
        // removed the empty model placeholder; if the reply failed after some text arrived, a
        // model message is last and retry does nothing.
        if (history.lastOrNull()?.role == ChatRole.USER) streamReply(history)
    }

    // ---- internals ----

    private fun sendText(text: String) {
        analytics.event("assistant_message_sent")
        val history = _uiState.value.messages + ChatMessage(ChatRole.USER, text)
        _uiState.update { it.copy(input = "") }
        // The user turn is saved before streaming starts, so it survives a failed or cancelled
        // reply.
        persist(history)
        streamReply(history)
    }

    private fun streamReply(history: List<ChatMessage>) {
        // An empty model message is appended as a placeholder, and each chunk overwrites it at the
        // last index.
        _uiState.update {
            it.copy(
                messages = history + ChatMessage(ChatRole.MODEL, ""),
                streaming = true,
                error = null,
            )
        }
        streamJob = viewModelScope.launch {
            // Chunks build up here, and the last message is replaced with all the text so far:
            // chunks "Hel" then "lo" show "Hel", then "Hello".
            val sb = StringBuilder()
            try {
                val groundingContext = buildContext()
                repository.streamReply(history, groundingContext).collect { chunk ->
                    sb.append(chunk)
                    _uiState.update { s ->
                        val updated = s.messages.toMutableList()
                        updated[updated.lastIndex] = ChatMessage(ChatRole.MODEL, sb.toString())
                        s.copy(messages = updated)
                    }
                }
                _uiState.update { it.copy(streaming = false) }
                persist(_uiState.value.messages)
            } catch (e: Throwable) {
                Log.e(TAG, "stream failed", e)
                _uiState.update { s ->
                    val trimmed = s.messages.toMutableList()
                    // Only an empty model placeholder is removed; any reply text received before
                    // the failure is kept and saved.
                    if (trimmed.isNotEmpty() && trimmed.last().role == ChatRole.MODEL && trimmed.last().text.isEmpty()) {
                        trimmed.removeAt(trimmed.lastIndex)
                    }
                    s.copy(
                        messages = trimmed,
                        streaming = false,
                        // stop() and clearChat() cancel the stream themselves: no error to show.
                        error = if (e is CancellationException) null else e.message ?: "Something went wrong",
                    )
                }
                persist(_uiState.value.messages)
            }
        }
    }

    /** Grounding (preferred units + approximate location) the model can use. */
    private suspend fun buildContext(): String = buildList {
        // Each source is optional: a failure or null leaves out its sentence, and with neither
        // source the function returns an empty string instead of the prefixed, space-joined
        // sentences.
        runCatching { userPreferencesRepository.getUserPreferences().first() }.getOrNull()?.let { prefs ->
            val unit = prefs.unitPreference.resolve(Locale.getDefault().country)
            add("Preferred units: ${unit.name.lowercase()}.")
        }
        // Coordinates are written to four decimal places.
        runCatching { locationProvider.lastKnownLocation() }.getOrNull()?.let { loc ->
            add("User's approximate location (lat, lon): %.4f, %.4f.".format(loc.latitude, loc.longitude))
        }
    }.let { if (it.isEmpty()) "" else "Context you may use when relevant: " + it.joinToString(" ") }

    private fun persist(messages: List<ChatMessage>) {
        // Each write runs in its own coroutine and any failure is discarded, so a lost write only
        // shows on the next load.
        viewModelScope.launch {
            runCatching {
                dataStore.edit { it[HISTORY_KEY] = json.encodeToString(messages) }
            }
        }
    }
}
