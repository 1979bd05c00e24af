/*
 * The serializable shape of an error body; statusCode is required when decoding, while code,
 * message and data default to null.
 */
package app.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.core.models.response.util.ErrorResponse")
internal data class ErrorResponse(
    val statusCode: Int,
    val code: Int? = null,
    val message: String? = null,
    val data: Map<String, String>? = null
)
