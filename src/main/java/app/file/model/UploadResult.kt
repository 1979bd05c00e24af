package app.file.model

/**
 * An uploaded file, by the URL the backend gave it.
 */
data class UploadResult(
    val url: String
)
