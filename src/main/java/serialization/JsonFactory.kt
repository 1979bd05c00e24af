package serialization

import kotlinx.serialization.json.Json

/**
 * Builds the Json used for request and response bodies. Fields the app does not know are skipped,
 * and missing optional fields take their defaults.
 */
object JsonFactory {
    fun create(): Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }
}
