/*
 * Builds AssistantViewModel by hand over GeminiRepository, AssistantTools and the app's weather,
 * geocoding and POI repositories. Every HTTP call goes to the local server, and history is kept in
 * a DataStore of the test's own. Each test sends typed or voice input and waits in awaitReply
 * until streaming has stopped and the list reaches a given size, counting user messages and
 * replies together. The tests cover saving and reloading history, stop, retry and clear, a tool
 * error and an unreadable history. testDataStore and assistantViewModel are top-level, so
 * AssistantScreenTest builds its screen from them too.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.AssistantTools
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.poi.OverpassPoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.preferences.UserPreferencesDataStore
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing.PhotonGeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.weather.OpenWeatherMapRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The assistant's jobs through the view model, the Firebase AI stand-in, the app's repositories and the local server. */
@RunWith(RobolectricTestRunner::class)
class AssistantViewModelTest {
    @get:Rule val server = LocalServerRule()

    /**
     * JUnit makes a new instance for each test, so each test gets a store on a new file.
     */
    private val store = testDataStore()

    @Test
    fun aSentMessageGetsAStreamedReplyAndTheHistoryComesBackOnReopen() {
        val model = assistantViewModel(store)
        model.onInputChange("Hello there")
        model.send()

        // Two messages: the user's and the finished reply.
        val done = model.awaitReply(2)
        assertEquals(ChatMessage(ChatRole.USER, "Hello there"), done.messages[0])
        assertEquals("(Stand-in assistant, no model behind it) You said: Hello there", done.messages[1].text)
        assertEquals("", done.input)
        // History is written asynchronously. The wait runs until the store holds a single value
        // containing the reply, and only then does a second view model read the same store.
        awaitMain { runBlocking { store.data.first() }.asMap().values.singleOrNull()?.toString()?.takeIf { "You said" in it } }

        val reopened = assistantViewModel(store)
        assertEquals(done.messages, awaitMain { reopened.uiState.value.messages.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun weatherNearbyAndCurrencyQuestionsAreAnsweredFromTheToolResults() {
        val model = assistantViewModel(store)
        model.sendVoice("What's the weather in Berlin today")
        // Counts grow by two per exchange (2, 4, 6) because the chat keeps every earlier message.
        assertTrue(model.awaitReply(2).messages.last().text.startsWith("From get_weather: place: Berlin"))
        model.sendVoice("Find cafes near Berlin")
        assertTrue(model.awaitReply(4).messages.last().text.let { "From find_nearby: category: cafe" in it && "Café am Dom" in it })
        model.sendVoice("Convert 100 USD to EUR")
        // For example, 100 × 0.9215 = 92.15, so the reply's result starts "92.1".
        assertTrue(model.awaitReply(6).messages.last().text.contains("rate: 0.9215; result: 92.1"))
    }

    @Test
    fun stopShowsNoErrorRetryResendsAndClearEmptiesTheChat() {
        // The reply is made on the main looper, so it cannot be finished on another thread before Stop.
        val model = assistantViewModel(store, replies = Dispatchers.Main)
        model.onInputChange("Hello")
        model.send()
        model.stop()
        // Only the user's message remains, and stopping leaves error null.
        val stopped = model.awaitReply(1)
        assertNull(stopped.error)
        assertEquals(ChatRole.USER, stopped.messages.single().role)

        // Retry sends the last user message again, so a full reply follows it.
        model.retry()
        assertTrue(model.awaitReply(2).messages.last().text.endsWith("You said: Hello"))

        model.clearChat()
        // After clearing, the whole state equals a default AssistantUiState, not just an empty
        // list.
        assertEquals(AssistantUiState(), awaitMain { model.uiState.value.takeIf { it.messages.isEmpty() } })
    }

    @Test
    fun aToolErrorIsAnsweredAndAnUnreadableHistoryStartsEmpty() {
        // Invalid JSON is written under the history key before the view model exists; loading it
        // must leave the chat empty rather than fail.
        runBlocking { store.edit { it[stringPreferencesKey("assistant_history")] = "not json" } }
        val model = assistantViewModel(store)
        // The idle gives the history load time to run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(model.uiState.value.messages.isEmpty())

        // No location permission: get_weather without a place reports that, and the model passes it on.
        model.sendVoice("What's the weather like today?")
        assertEquals(
            "Sorry, get_weather could not help: User location unavailable; ask them for a city.",
            model.awaitReply(2).messages.last().text,
        )
    }

    /**
     * Polls through awaitMain, which fails with "timed out" after its default 15 s if the count or
     * the streaming flag never settles.
     */
    private fun AssistantViewModel.awaitReply(count: Int) =
        awaitMain { uiState.value.takeIf { !it.streaming && it.messages.size == count } }
}

/**
 * A preferences DataStore of the app's kind on a file of its own: the app's `Context.dataStore` is one instance per
 * process, and a write left waiting for an ended test's main looper would hold up every later test.
 */
internal fun testDataStore(): DataStore<Preferences> = RuntimeEnvironment.getApplication().let { app ->
    PreferenceDataStoreFactory.create { File(app.cacheDir, "assistant-${System.nanoTime()}.preferences_pb") }
}

/** The view model as Hilt builds it, over the app's repositories (aimed at the local server). */
internal fun assistantViewModel(store: DataStore<Preferences>, replies: CoroutineDispatcher = Dispatchers.IO): AssistantViewModel {
    val app = RuntimeEnvironment.getApplication()
    val client = NetworkModule.provideOkHttpClient()
    val json = SerializationModule.provideJson()
    val io = Dispatchers.IO
    val location = DeviceLocationProvider(app)
    val analytics = TravelAnalytics(app)
    // Every tool repository shares one client and Dispatchers.IO; only the reply dispatcher can be
    // changed by the caller.
    val tools = AssistantTools(
        OpenWeatherMapRepository(client, json, io),
        PhotonGeocodingRepository(client, json, io),
        OverpassPoiRepository(client, json, io),
        location,
        client,
        io,
    )
    // The same store backs both the chat history and UserPreferencesDataStore.
    return AssistantViewModel(
        GeminiRepository(tools, analytics, replies), store, json, location, UserPreferencesDataStore(store), analytics,
    ).also {
        // Its saved history's load finishes first, so that load cannot land on a chat the test has begun.
        runBlocking { store.data.first() }
        // The short sleep lets work on other threads post to the main looper; idle() then runs
        // only what is queued at that moment.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
