// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, Gemini): not served on Maven Central and a real
// reply needs Google's live service. Own code, written from the app's calls; only what it calls.
package com.google.firebase.ai.type

class Tool internal constructor(internal val declarations: List<FunctionDeclaration>) {
    companion object {
        fun functionDeclarations(functionDeclarations: List<FunctionDeclaration>): Tool = Tool(functionDeclarations)
    }
}

class FunctionDeclaration(
    internal val name: String,
    internal val description: String,
    internal val parameters: Map<String, Schema>,
    internal val optionalParameters: List<String> = emptyList(),
)

class Schema internal constructor(internal val type: String, internal val description: String?) {
    companion object {
        fun str(description: String? = null): Schema = Schema("string", description)

        fun numDouble(description: String? = null): Schema = Schema("number", description)
    }
}
