package app.files

import java.io.File

/**
 * The file to upload.
 */
data class FileRequest(val file: File)
