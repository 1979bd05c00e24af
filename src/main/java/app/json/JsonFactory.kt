package app.json

import kotlinx.serialization.json.Json

/**
 * Builds the Json the app decodes backend bodies with: unknown keys are skipped and a null for a
 * non-null field with a default takes the default.
 */
object JsonFactory {
    fun create(): Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }
}
