/*
 * Translates text between the listed languages, keeps a phrase book, and shows whether on-device
 * models are downloaded. All translation data (chosen codes, input, output, loading, download and
 * error flags) comes from the view model's state flow. The screen only forwards user actions to
 * the view model through callbacks it remembers per view model. Picking a phrase in the second tab
 * loads it into the view model and switches back to the first tab. A TextToSpeech engine lives as
 * long as the screen and reads the output aloud in the target language.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

/** A language the translator offers: [code] is the ML Kit (BCP-47) code, [name] goes to the online prompt. */
data class TranslatorLanguage(val code: String, val name: String)

/**
 * Order here is the order of the dropdown. LanguagePicker looks up display names by code in this
 * list, and a code missing from it is shown as the raw code.
 */
val TRANSLATOR_LANGUAGES = listOf(
    TranslatorLanguage("en", "English"),
    TranslatorLanguage("es", "Spanish"),
    TranslatorLanguage("fr", "French"),
    TranslatorLanguage("de", "German"),
    TranslatorLanguage("it", "Italian"),
    TranslatorLanguage("pt", "Portuguese"),
    TranslatorLanguage("nl", "Dutch"),
    TranslatorLanguage("ru", "Russian"),
    TranslatorLanguage("tr", "Turkish"),
    TranslatorLanguage("ar", "Arabic"),
    TranslatorLanguage("hi", "Hindi"),
    TranslatorLanguage("th", "Thai"),
    TranslatorLanguage("zh", "Chinese"),
    TranslatorLanguage("ja", "Japanese"),
    TranslatorLanguage("ko", "Korean"),
)

// ── Data ──────────────────────────────────────────────────────────────────────

private data class PhraseGroup(
    val title: String,
    val phrases: List<String>,
)

/** English travel phrases; a tap loads one into the translator (from English). */
private val PHRASE_GROUPS = listOf(
    PhraseGroup("Greetings", listOf("Hello", "Good morning", "Thank you", "Please", "Excuse me", "Goodbye")),
    PhraseGroup("Directions", listOf("Where is the train station?", "How do I get to the airport?", "Is it far from here?", "Turn left", "Turn right")),
    PhraseGroup("Food & drink", listOf("A table for two, please", "The menu, please", "I am vegetarian", "The bill, please", "Water, please")),
    PhraseGroup("Shopping", listOf("How much is this?", "Do you accept cards?", "Can I have a receipt?")),
    PhraseGroup("Emergencies", listOf("Help!", "Call a doctor", "Where is the hospital?", "I lost my passport", "Call the police")),
)

/**
 * Translator — text between [TRANSLATOR_LANGUAGES] (online first, on-device fallback), a phrase
 * book, and the download of the on-device models for the chosen pair.
 */
@Composable
fun TranslatorScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TranslatorViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates pause while the screen is below the
    // started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // 0 is the translate tab and 1 is the phrase book. Plain remember means the choice resets to 0
    // when the screen is recreated.
    var tab by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    // Created once with the application context, so the engine does not hold the activity; the
    // empty init callback ignores the init status.
    val tts = remember { TextToSpeech(context.applicationContext) {} }
    // The engine is shut down when the screen leaves composition, which releases it.
    DisposableEffect(tts) { onDispose { tts.shutdown() } }

    ToolScaffold(
        title = stringResource(R.string.tools_translator),
        onBack = onBack,
        modifier = modifier,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The tab row's selected index follows the same tab state that picks the body below.
            TabRow(selectedTabIndex = tab) {
                Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text(stringResource(R.string.translator_tab_translate)) })
                Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text(stringResource(R.string.translator_tab_phrases)) })
            }
            if (tab == 0) {
                // The body scrolls vertically, so a long input or output does not push the
                // controls off screen.
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // remember(viewModel) keeps one callback object for as long as the view
                        // model is the same, so recompositions hand the picker an equal onSelect.
                        LanguagePicker(state.sourceCode, remember(viewModel) { SetSourceReference(viewModel) }, Modifier.weight(1f))
                        // The swap button's callback object is built from the view model the same
                        // way.
                        IconButton(onClick = remember(viewModel) { SwapReference(viewModel) }) {
                            Icon(Icons.Filled.SwapHoriz, contentDescription = stringResource(R.string.currency_swap))
                        }
                        // The target picker mirrors the source picker and writes through its own
                        // remembered callback.
                        LanguagePicker(state.targetCode, remember(viewModel) { SetTargetReference(viewModel) }, Modifier.weight(1f))
                    }
                    // The field shows the view model's input, and each edit goes back to the view
                    // model, so the text on screen is always what the state holds.
                    OutlinedTextField(
                        value = state.input,
                        onValueChange = remember(viewModel) { InputChangeReference(viewModel) },
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        placeholder = { Text(stringResource(R.string.translator_input_hint)) },
                        minLines = 3,
                    )
                    // Disabled while a request is in progress, so the button cannot start a second
                    // translation at the same time.
                    Button(
                        onClick = remember(viewModel) { TranslateReference(viewModel) },
                        enabled = !state.isLoading,
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    ) {
                        // A small spinner takes the place of the label while loading.
                        if (state.isLoading) {
                            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        } else {
                            Text(stringResource(R.string.translator_translate))
                        }
                    }
                    // The result card appears only once there is non-empty output.
                    if (state.output.isNotEmpty()) {
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                            shape = RoundedCornerShape(16.dp),
                            color = MaterialTheme.colorScheme.primaryContainer,
                        ) {
                            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    state.output,
                                    modifier = Modifier.weight(1f),
                                    style = MaterialTheme.typography.bodyLarge,
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                )
                                // The speech language is set from the current target code on every
                                // tap. QUEUE_FLUSH cuts off anything still being spoken, and
                                // "translation" is the utterance id.
                                IconButton(onClick = {
                                    tts.language = Locale.forLanguageTag(state.targetCode)
                                    tts.speak(state.output, TextToSpeech.QUEUE_FLUSH, null, "translation")
                                }) {
                                    Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = stringResource(R.string.translator_speak))
                                }
                            }
                        }
                    }
                    // The offline status row is always shown below the result.
                    OfflineRow(
                        offlineReady = state.offlineReady,
                        downloading = state.isDownloading,
                        onDownload = remember(viewModel) { DownloadModelsReference(viewModel) },
                    )
                    // The view model's sentinel value "OFFLINE_UNAVAILABLE" is replaced by a
                    // localized message; any other error text is shown as it stands.
                    state.error?.let { error ->
                        Text(
                            if (error == "OFFLINE_UNAVAILABLE") stringResource(R.string.translator_offline_unavailable) else error,
                            modifier = Modifier.padding(top = 12.dp),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            } else {
                // Read here because the LazyColumn builder block is not a composable scope, so
                // MaterialTheme cannot be read inside it.
                val cardColor = MaterialTheme.colorScheme.surfaceVariant
                // One lazy list holds every group's header followed by its phrases.
                LazyColumn(contentPadding = PaddingValues(16.dp)) {
                    // For each group, builds a content callback that loads the tapped phrase and
                    // switches back to the translate tab.
                    PHRASE_GROUPS.forEach { group ->
                        val phraseContent = PhraseItemContent(group.phrases, onPhrase = {
                            viewModel.loadPhrase(it)
                            tab = 0
                        }, cardColor = cardColor)
                        // The group title is added as its own list item before the phrases.
                        item {
                            Text(
                                group.title,
                                modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                                style = MaterialTheme.typography.titleMedium,
                                color = MaterialTheme.colorScheme.primary,
                            )
                        }
                        // One item per phrase, with key and content type taken from ItemKeyAt and
                        // ItemContentTypeAt; each item is drawn by phraseContent at its index.
                        items(
                            count = group.phrases.size,
                            key = ItemKeyAt({ it }, group.phrases),
                            contentType = ItemContentTypeAt(DefaultItemKey, group.phrases),
                        ) { index -> phraseContent(this, index) }
                    }
                }
            }
        }
    }
}

/**
 * Shows the on-device model status as a message plus, when useful, a spinner or a download button.
 */
@Composable
private fun OfflineRow(offlineReady: Boolean, downloading: Boolean, onDownload: () -> Unit) {
    // The message takes the free width, and the spinner or button sits at the end.
    Row(Modifier.fillMaxWidth().padding(top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(
                when {
                    // Downloading is checked first, so an ongoing download shows its message even
                    // if the ready flag is also set.
                    downloading -> R.string.translator_downloading_model
                    // Ready shows its message; the remaining case asks for a download.
                    offlineReady -> R.string.translator_offline_ready
                    else -> R.string.translator_needs_download
                },
            ),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // A spinner is shown during the download instead of the button.
        if (downloading) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        } else if (!offlineReady) {
            // The download button is offered only when the models are neither downloading nor
            // ready.
            OutlinedButton(onClick = onDownload) { Text(stringResource(R.string.translator_download)) }
        }
    }
}

/**
 * A dropdown for one language code: it shows the current code's name and reports the picked code
 * through onSelect.
 */
@Composable
private fun LanguagePicker(code: String, onSelect: (String) -> Unit, modifier: Modifier = Modifier) {
    // Whether the menu is open. This is local to each picker, so source and target open
    // separately.
    var expanded by remember { mutableStateOf(false) }
    // The Box anchors the dropdown menu to the picker.
    Box(modifier) {
        // Tapping anywhere on the surface opens the menu.
        Surface(
            modifier = Modifier.fillMaxWidth().clickable { expanded = true },
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            // The name on the left and the arrow on the right.
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // Falls back to the raw code when it is not in TRANSLATOR_LANGUAGES.
                Text(
                    TRANSLATOR_LANGUAGES.firstOrNull { it.code == code }?.name ?: code,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Decorative, so it has no content description.
                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
            }
        }
        // A tap outside the menu closes it without a choice.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Choosing an entry reports its code and then closes the menu.
            TRANSLATOR_LANGUAGES.forEach { language ->
                DropdownMenuItem(
                    text = { Text(language.name) },
                    onClick = {
                        onSelect(language.code)
                        expanded = false
                    },
                )
            }
        }
    }
}
