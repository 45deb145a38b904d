package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant

import com.google.firebase.Firebase
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.FunctionResponsePart
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.TextPart
import com.google.firebase.ai.type.Tool
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatMessage
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.ChatRole

// Upper bound on model/tool round-trips per reply, so a misbehaving model can't loop forever.
private const val MAX_TOOL_ROUNDS = 4

private const val MODEL = "gemini-3.6-flash"

private const val SYSTEM_PROMPT =
    "You are Ishu, a warm, practical travel companion assistant. Help with trip planning, " +
        "local tips, getting around, packing, budgeting, weather, currency, and translations. " +
        "Be concise — prefer short paragraphs or bullet points.\n" +
        "You HAVE tools that fetch live data; ALWAYS use them instead of guessing or declining:\n" +
        "- get_weather: call this for ANY weather question (current or today), for any city or the " +
        "user's location. Never say you lack access to live weather — call the tool. Its data is in " +
        "Celsius and m/s; restate it in the user's preferred units.\n" +
        "- find_nearby: call this for ANY 'near me / nearby / find a ___' request (restaurants, " +
        "pubs, cafes, ATMs, fuel, pharmacies, hotels, attractions, etc.). Pass the matching category.\n" +
        "- convert_currency: call this for ANY currency conversion or exchange-rate question.\n" +
        "You can translate text yourself without a tool. Only for live data no tool can provide " +
        "(e.g. prices, schedules) should you suggest checking another source.\n" +
        "Always report temperatures and other figures as whole, rounded numbers — never show decimals."

/**
 * Provides conversational replies and translations from Gemini via the Firebase AI SDK, behind a
 * small app-facing [ChatMessage]/[ChatRole] API for the Assistant feature.
 */
@Singleton
class GeminiRepository @Inject constructor(
    private val tools: AssistantTools,
    private val analytics: TravelAnalytics,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Created lazily, so the Firebase AI client is only built on the first translate or reply
     * call.
     */
    private val ai by lazy { Firebase.ai(backend = GenerativeBackend.googleAI()) }

    /**
     * Translates [text] from [sourceLanguage] to [targetLanguage]. Uses a stateless, non-streaming
     * one-shot call; the source/target are in the prompt so the model knows how to render the text.
     */
    @Throws(IOException::class)
    suspend fun translate(text: String, sourceLanguage: String, targetLanguage: String): String {
        val instruction =
            "Translate the user's message from $sourceLanguage to $targetLanguage. " +
                "Reply with ONLY the translation — no quotes, no notes, no extra text."
        val model = ai.generativeModel(
            modelName = MODEL,
            systemInstruction = Content(role = "system", parts = listOf(TextPart(instruction))),
        )
        // A null or blank reply is turned into an IOException, so callers never receive an empty
        // translation as a result.
        return model.generateContent(text).text?.trim().orEmpty().ifBlank {
            throw java.io.IOException("Empty translation")
        }
    }

    /**
     * Streams the assistant's reply for the latest message in [history], grounded with function
     * calling for live data (weather, nearby places, currency). The model may call a tool, receive
     * the result, then stream the final text answer across up to [MAX_TOOL_ROUNDS] rounds.
     *
     * [context], when not blank, is appended to the system instruction.
     *
     * Each emitted [String] is the next incremental text chunk. The Flow completes when the model
     * replies without requesting a tool or the round limit is reached.
     */
    fun streamReply(history: List<ChatMessage>, context: String? = null): Flow<String> = flow {
        // With empty history there is nothing to send, and history.last() below would throw, so
        // the flow completes without emitting anything.
        if (history.isEmpty()) return@flow

        // The context goes after a blank line so it reads as its own block after the fixed prompt.
        val instruction = if (!context.isNullOrBlank()) "$SYSTEM_PROMPT\n\n$context" else SYSTEM_PROMPT
        val model = ai.generativeModel(
            modelName = MODEL,
            tools = listOf(Tool.functionDeclarations(tools.declarations())),
            systemInstruction = Content(role = "system", parts = listOf(TextPart(instruction))),
        )
        // `history` is the whole conversation with the new user message last; everything before it
        // seeds the chat, the final message is sent.
        val chat = model.startChat(history.dropLast(1).map { it.toContent() })
        // Only the last message is sent; the earlier ones become chat history, so the newest user
        // message must come last.
        var next: Content = history.last().toContent()

        repeat(MAX_TOOL_ROUNDS) {
            // Collect the response stream for this round: text chunks are forwarded to the
            // collector as they arrive, function calls are captured for the next round.
            val calls = mutableListOf<FunctionCallPart>()
            // Text chunks are emitted while the stream is still open, so the collector may already
            // have seen part of a reply before a tool call in the same round arrives.
            chat.sendMessageStream(next).collect { response ->
                currentCoroutineContext().ensureActive()
                val text = response.text
                if (!text.isNullOrEmpty()) emit(text)
                calls += response.functionCalls
            }
            // No calls means the model answered in text, so the flow completes; when all rounds
            // end in tool calls the loop simply stops without a final text answer.
            if (calls.isEmpty()) return@flow // model gave a text-only reply

            // Execute each requested tool in turn, then feed its result back for the next round.
            val responses = calls.map { call ->
                analytics.event("assistant_tool_called", mapOf("tool" to call.name))
                // The tool result goes back as the function response unchanged; passing call.id
                // lets the model match each response to the call that asked for it.
                val result = tools.execute(call.name, JsonObject(call.args))
                FunctionResponsePart(call.name, result, call.id)
            }
            // All tool results for a round are sent back together in one user-role message, in the
            // same order as the calls.
            next = Content(role = "user", parts = responses)
        }
    }.flowOn(ioDispatcher)

    /**
     * Every role that is not USER is sent as "model", so the chat only ever holds user and model
     * turns.
     */
    private fun ChatMessage.toContent() = Content(
        role = if (role == ChatRole.USER) "user" else "model",
        parts = listOf(TextPart(text)),
    )
}
