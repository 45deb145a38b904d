// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls. No model runs:
// replies are computed from the request (StandInReplies.kt), so the app's streaming and tool-call paths run.
package com.google.firebase.ai

import com.google.firebase.Firebase
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.Tool

/** Needs no FirebaseApp: nothing is sent anywhere. */
fun Firebase.ai(backend: GenerativeBackend = GenerativeBackend.googleAI()): FirebaseAI = FirebaseAI()

class FirebaseAI internal constructor() {
    // systemInstruction is ignored in this stub, unlike the real SDK, which sends it with every
    // request.
    fun generativeModel(
        modelName: String,
        tools: List<Tool>? = null,
        systemInstruction: Content? = null,
    ): GenerativeModel = GenerativeModel(modelName, tools.orEmpty())
}
