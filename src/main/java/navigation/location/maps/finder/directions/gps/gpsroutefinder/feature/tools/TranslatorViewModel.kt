package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository

@HiltViewModel
class TranslatorViewModel @Inject constructor(
    private val analytics: TravelAnalytics,
    private val geminiRepository: GeminiRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TranslatorUiState())
    val uiState: StateFlow<TranslatorUiState> = _uiState.asStateFlow()

    private var translator: com.google.mlkit.nl.translate.Translator? = null
    private var translatorPair: Pair<String, String>? = null

    init { refreshDownloaded() }

    fun onInputChange(value: String) = _uiState.update { it.copy(input = value) }
    /**
     * Clearing output keeps a translation from appearing under a language it was not made for.
     */
    fun setSource(code: String) = _uiState.update { it.copy(sourceCode = code, output = "") }
    fun setTarget(code: String) = _uiState.update { it.copy(targetCode = code, output = "") }

    /** Swap source/target languages (and their text), like a classic converter. */
    fun swap() = _uiState.update {
        // Output becomes the new input, so swapping right after a translation lets the text go
        // back the other way.
        it.copy(sourceCode = it.targetCode, targetCode = it.sourceCode,
            input = it.output, output = it.input)
    }

    /** Load a phrase into the input (translated from English) and translate it. */
    fun loadPhrase(text: String) {
        analytics.event("phrase_used")
        _uiState.update { it.copy(sourceCode = "en", input = text, output = "") }
        translate()
    }

    fun translate() {
        // Input is trimmed, so whitespace-only text clears the output instead of making a call.
        val text = _uiState.value.input.trim()
        if (text.isEmpty()) { _uiState.update { it.copy(output = "") }; return }
        // Languages are read before launching, so a later language change does not alter a
        // translation already in flight.
        val source = _uiState.value.sourceCode
        val target = _uiState.value.targetCode
        analytics.event("translate_used", mapOf("from" to source, "to" to target))
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                // 1) Primary: online (Gemini).
                // Warm the offline model in the background first so it's ready
                // if the online call fails.
                viewModelScope.launch {
                    // This runs in its own coroutine, so it never delays the online call, and
                    // runCatching keeps a failed download here from surfacing as a translate
                    // error.
                    runCatching { ensureModels(source, target, false); refreshDownloaded() }
                }
                val online = runCatching {
                    geminiRepository.translate(text, languageName(source), languageName(target))
                }
                // A failure inside the fallback propagates to the outer catch, so the error
                // message reflects the on-device attempt, not the online one.
                val translated = online.getOrElse { onlineError ->
                    // 2) Fallback: on-device ML Kit (works offline).
                    Log.w("Translator", "online translate failed (${onlineError.message}); trying on-device")
                    mlkitTranslate(source, target, text)
                }
                _uiState.update { it.copy(output = translated, isLoading = false, isDownloading = false) }
                refreshDownloaded()
            } catch (e: Exception) {
                Log.e("Translator", "translate failed", e)
                _uiState.update {
                    it.copy(isLoading = false, isDownloading = false,
                        error = "translate[$source->$target]: ${e.diag()}")
                }
            }
        }
    }

    /** On-device fallback used when the online translate call fails. */
    private suspend fun mlkitTranslate(source: String, target: String, text: String): String {
        val mlTranslator = translatorFor(source, target)
        // Just-in-time download: only models not yet on the device are fetched.
        // Any failure throws, which the outer catch turns into an error message.
        _uiState.update { it.copy(isDownloading = true) }
        ensureModels(source, target, false)
        _uiState.update { it.copy(isDownloading = false) }
        // A first on-device failure triggers one forced re-download and a single retry; a second
        // failure throws.
        return runCatching { mlTranslator.translate(text).await() }.getOrElse { firstError ->
            Log.w("Translator", "first translate failed (${firstError.message}); forcing model re-download")
            ensureModels(source, target, true)
            mlTranslator.translate(text).await()
        }
    }

    /**
     * Unknown codes fall back to the code itself, so the online call still gets a value.
     */
    private fun languageName(code: String): String =
        TRANSLATOR_LANGUAGES.firstOrNull { it.code == code }?.name ?: code

    /**
     * Download the offline language models so the user can translate fully
     * offline. A failure is reported in the UI state.
     */
    fun downloadModels() {
        val source = _uiState.value.sourceCode
        val target = _uiState.value.targetCode
        viewModelScope.launch {
            _uiState.update { it.copy(isDownloading = true, error = null) }
            try {
                ensureModels(source, target, true)

                // Probe to confirm the offline model actually works on this
                // device, retrying the probe a few times.
                var ok = false
                var lastError: Throwable? = null
                // Three attempts with a 1500 ms pause after the first two only, so at most 3 s of
                // waiting before giving up.
                repeat(3) {
                    // return@repeat only skips the remaining iterations once a probe has
                    // succeeded.
                    if (ok) return@repeat
                    runCatching {
                        translatorFor(source, target).translate("ok").await()
                    }.onSuccess { ok = true }
                     .onFailure { lastError = it }
                    if (!ok && it < 2) delay(1500)
                }

                if (ok) {
                    refreshDownloaded()
                } else {
                    Log.e("Translator", "offline model unavailable on this device", lastError)
                    _uiState.update { it.copy(error = "OFFLINE_UNAVAILABLE") }
                }
            } catch (e: Exception) {
                Log.e("Translator", "offline model download failed", e)
                _uiState.update { it.copy(error = "OFFLINE_UNAVAILABLE") }
            } finally {
                // Runs on success, failure and the probe path alike, so the downloading flag can
                // never stay stuck on.
                _uiState.update { it.copy(isDownloading = false) }
            }
        }
    }

    /**
     * Ensure the on-device models for [source] and [target] are present,
     * downloading only those not yet on the device. When [force] is true it
     * deletes each model first and re-downloads a fresh copy. Throws on
     * download failure.
     */
    private suspend fun ensureModels(source: String, target: String, force: Boolean) {
        val manager = RemoteModelManager.getInstance()
        val conditions = DownloadConditions.Builder().build()
        // If listing the downloaded models fails, the set falls back to empty, so both models are
        // fetched instead of the step failing.
        val downloaded = if (force) emptySet<String>()
        else runCatching {
            manager.getDownloadedModels(TranslateRemoteModel::class.java).await()
                .mapNotNull { it.language }.toSet()
        }.getOrDefault(emptySet())
        // When force is true the downloaded set is empty, so every distinct code is deleted and
        // re-downloaded; distinct() keeps a same-language pair from being fetched twice.
        listOf(source, target).distinct()
            .filter { force || it !in downloaded }
            .forEach { code ->
                val model = TranslateRemoteModel.Builder(code).build()
                // A failed delete is ignored so the download still runs; a failed download throws
                // to the caller.
                if (force) runCatching { manager.deleteDownloadedModel(model).await() }
                manager.download(model, conditions).await()
            }
    }

    /**
     * Failures are dropped silently, keeping the last known set of downloaded languages.
     */
    private fun refreshDownloaded() {
        viewModelScope.launch {
            runCatching {
                RemoteModelManager.getInstance()
                    .getDownloadedModels(TranslateRemoteModel::class.java).await()
                    .mapNotNull { it.language }.toSet()
            }.onSuccess { downloaded -> _uiState.update { it.copy(downloadedLanguages = downloaded) } }
        }
    }

    private fun translatorFor(source: String, target: String): com.google.mlkit.nl.translate.Translator {
        val pair = source to target
        // One client is cached for the current pair; changing either language closes the old
        // client before a new one replaces it.
        if (translatorPair != pair) {
            translator?.close()
            translator = Translation.getClient(
                TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()
            )
            translatorPair = pair
        }
        // Non-null here because the branch above always assigns a client when none matches the
        // pair.
        return translator!!
    }

    /**
     * Releases the cached on-device client when the view model goes away.
     */
    override fun onCleared() {
        translator?.close()
    }
}

/** Short diagnostic for the error line: the exception's simple class name and its message. */
private fun Throwable.diag(): String = "${this::class.java.simpleName}: ${message ?: "no message"}"
