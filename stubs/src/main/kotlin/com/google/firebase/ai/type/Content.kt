// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.firebase.ai.type

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class Content(val role: String? = "user", val parts: List<Part>)

interface Part

class TextPart(val text: String) : Part

class FunctionCallPart(val name: String, val args: Map<String, JsonElement>, val id: String? = null) : Part

class FunctionResponsePart(val name: String, val response: JsonObject, val id: String? = null) : Part
