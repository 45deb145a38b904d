// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.firebase.ai.type

class GenerativeBackend private constructor() {
    companion object {
        fun googleAI(): GenerativeBackend = GenerativeBackend()
    }
}
