// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls. No model runs:
// replies are computed from the request (StandInReplies.kt), so the app's streaming and tool-call paths run.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.TextPart
import com.google.firebase.ai.type.Tool
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GenerativeModel internal constructor(
    val modelName: String,
    private val tools: List<Tool>,
) {
    /**
     * modelName is kept but never used, so every model name gives the same computed reply.
     */
    suspend fun generateContent(prompt: String): GenerateContentResponse =
        GenerateContentResponse(StandInReplies.reply(tools, listOf(Content(parts = listOf(TextPart(prompt))))))

    fun startChat(history: List<Content> = emptyList()): Chat = Chat(tools, history.toMutableList())
}

/** Keeps the turns, so each request is the history plus the new message. */
class Chat internal constructor(
    private val tools: List<Tool>,
    private val history: MutableList<Content>,
) {
    /** A text reply arrives in a few chunks; a function call arrives whole. */
    fun sendMessageStream(prompt: Content): Flow<GenerateContentResponse> = flow {
        val parts = StandInReplies.reply(tools, history + prompt)
        history += prompt
        history += Content(role = "model", parts = parts)
        val text = parts.singleOrNull() as? TextPart
        if (text == null) {
            emit(GenerateContentResponse(parts))
        } else {
            StandInReplies.chunks(text.text).forEach { emit(GenerateContentResponse(listOf(TextPart(it)))) }
        }
    }
}
