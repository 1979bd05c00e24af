package data.file.entities

import kotlinx.serialization.Serializable

/**
 * What the backend returns for an uploaded file: where it can be read from.
 */
@Serializable
data class UploadedFileEntity(
    val url: String
)
