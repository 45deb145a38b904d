// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.firebase.ai.type

class GenerateContentResponse internal constructor(private val parts: List<Part>) {
    /** The text parts joined, or null when there are none. */
    val text: String?
        get() = parts.filterIsInstance<TextPart>().takeIf { it.isNotEmpty() }?.joinToString("") { it.text }

    val functionCalls: List<FunctionCallPart>
        get() = parts.filterIsInstance<FunctionCallPart>()
}
