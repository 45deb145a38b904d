// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls. No model runs:
// replies are computed from the request (StandInReplies.kt), so the app's streaming and tool-call paths run.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.FunctionDeclaration
import com.google.firebase.ai.type.FunctionResponsePart
import com.google.firebase.ai.type.Part
import com.google.firebase.ai.type.TextPart
import com.google.firebase.ai.type.Tool
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The reply to a request (the turns so far, newest last):
 *  - the newest turn carries function responses: a text summing up the JSON they carry;
 *  - else, when a declared function fits the newest user text (weather; nearby places of a category;
 *    an amount with two currency codes), a call of it with arguments read from that text;
 *  - else a text restating the message.
 */
internal object StandInReplies {

    fun reply(tools: List<Tool>, contents: List<Content>): List<Part> {
        val last = contents.lastOrNull() ?: return listOf(TextPart(""))
        val responses = last.parts.filterIsInstance<FunctionResponsePart>()
        if (responses.isNotEmpty()) return listOf(TextPart(responses.joinToString("\n") { summary(it) }))

        val text = last.parts.filterIsInstance<TextPart>().joinToString(" ") { it.text }.trim()
        // Declarations are tried in order and the first fit wins, so a reply holds at most one
        // call, unlike the real model, which may return several at once.
        val call = tools.flatMap { it.declarations }.firstNotNullOfOrNull { callFor(it, text) }
        return listOf(call ?: TextPart("(Stand-in assistant, no model behind it) You said: $text"))
    }

    /** Splits a text into up to three pieces that join back to it. */
    fun chunks(text: String): List<String> {
        val words = text.split(" ")
        val size = (words.size + 2) / 3
        return words.chunked(size.coerceAtLeast(1)).mapIndexed { i, piece ->
            (if (i > 0) " " else "") + piece.joinToString(" ")
        }
    }

    private fun callFor(declaration: FunctionDeclaration, text: String): FunctionCallPart? {
        val name = declaration.name.lowercase()
        val params = declaration.parameters
        val args = linkedMapOf<String, JsonElement>()
        fun putPlace(place: String?) {
            val key = params.keys.firstOrNull { it in PLACE_PARAMS }
            if (key != null && place != null) args[key] = JsonPrimitive(place)
        }
        when {
            "weather" in name -> {
                if (!WEATHER_WORDS.containsMatchIn(text)) return null
                putPlace(place(text))
            }
            "near" in name -> {
                val options = params["category"]?.description?.let { categoryOptions(it) }.orEmpty()
                val listed = options.firstOrNull { plural(it).containsMatchIn(text) }
                if (!NEAR_WORDS.containsMatchIn(text) && (listed == null || !SEARCH_WORDS.containsMatchIn(text))) return null
                val category = listed ?: WORD_BEFORE_NEAR.find(text)?.groupValues?.get(1)?.lowercase()?.takeIf { it !in STOP_WORDS }
                    ?: return null
                if ("category" in params) args["category"] = JsonPrimitive(category)
                putPlace(place(text))
            }
            "currency" in name || "convert" in name -> {
                val plain = text.replace(Regex("""(\d),(\d{3})"""), "$1$2")
                val match = AMOUNT_CODES.find(plain)
                val amount: Double
                val codes: List<String>
                if (match != null && (CURRENCY_WORDS.containsMatchIn(text) || match.groupValues.drop(2).all { it == it.uppercase() })) {
                    amount = match.groupValues[1].toDouble()
                    codes = listOf(match.groupValues[2], match.groupValues[3])
                } else {
                    amount = NUMBER.find(plain)?.value?.toDoubleOrNull() ?: return null
                    codes = UPPER_CODE.findAll(plain).map { it.value }.toList().takeIf { it.size >= 2 } ?: return null
                }
                if ("amount" in params) args["amount"] = JsonPrimitive(amount)
                if ("from" in params) args["from"] = JsonPrimitive(codes[0].uppercase())
                if ("to" in params) args["to"] = JsonPrimitive(codes[1].uppercase())
            }
            else -> return null
        }
        return FunctionCallPart(declaration.name, args)
    }

    /** The words after "in", "at", "for", "around" or "near", up to punctuation or a word like "today" or "me". */
    private fun place(text: String): String? = PLACE.findAll(text).firstNotNullOfOrNull { match ->
        match.groupValues[1].trim().split(Regex("""\s+"""))
            .takeWhile { it.lowercase() !in STOP_WORDS }
            .joinToString(" ").trimEnd('.', ' ').ifEmpty { null }
    }

    /** The word, or its plural: "cafe" also matches "cafes", "pharmacy" also "pharmacies". */
    private fun plural(word: String): Regex {
        val stem = Regex.escape(word.removeSuffix("y"))
        val ending = if (word.endsWith("y")) "(y|ies)" else "(s|es)?"
        return Regex("""\b$stem$ending\b""", RegexOption.IGNORE_CASE)
    }

    /** The comma-separated list after "One of:" in a parameter description. */
    private fun categoryOptions(description: String): List<String> =
        description.substringAfter("One of:", "").split(",").map { it.trim().trimEnd('.').lowercase() }.filter { it.isNotEmpty() }

    private fun summary(part: FunctionResponsePart): String {
        val error = part.response["error"]
        if (error != null) return "Sorry, ${part.name} could not help: ${render(error)}"
        return "From ${part.name}: " + part.response.entries.joinToString("; ") { (key, value) -> "$key: ${render(value)}" }
    }

    private fun render(element: JsonElement): String = when (element) {
        is JsonPrimitive -> element.content
        is JsonArray -> element.joinToString(", ", "[", "]") { render(it) }
        is JsonObject -> element.entries.joinToString(", ", "(", ")") { (key, value) -> "$key: ${render(value)}" }
    }

    private val PLACE_PARAMS = setOf("location", "city", "place")
    private val WEATHER_WORDS = Regex("""\b(weather|forecast|temperature|rain\w*|snow\w*)\b""", RegexOption.IGNORE_CASE)
    private val NEAR_WORDS = Regex("""\b(near|nearby|nearest|closest|around)\b""", RegexOption.IGNORE_CASE)
    private val SEARCH_WORDS = Regex("""\b(find|where|show|search|looking|recommend|suggest|best|good|any)\b""", RegexOption.IGNORE_CASE)
    private val WORD_BEFORE_NEAR = Regex("""\b(\p{L}+)\s+(near|nearby)\b""", RegexOption.IGNORE_CASE)
    private val PLACE = Regex("""\b(?:in|at|for|around|near)\s+(?=(\p{L}[\p{L}' -]*))""", RegexOption.IGNORE_CASE)
    private val AMOUNT_CODES = Regex("""(\d+(?:\.\d+)?)\s*([A-Za-z]{3})\s+(?:to|into|in)\s+([A-Za-z]{3})\b""")
    private val CURRENCY_WORDS = Regex("""\b(convert\w*|currenc\w*|exchange|rate)\b""", RegexOption.IGNORE_CASE)
    private val NUMBER = Regex("""\d+(?:\.\d+)?""")
    private val UPPER_CODE = Regex("""\b[A-Z]{3}\b""")
    private val STOP_WORDS = setOf(
        "me", "here", "there", "my", "the", "this", "today", "tomorrow", "tonight", "now", "right", "please",
        "anything", "something", "places", "place", "things", "is", "are", "what", "s", "any",
        "in", "at", "for", "around", "near", "to", "on", "with", "and",
    )
}
