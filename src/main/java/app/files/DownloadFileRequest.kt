package app.files

/**
 * The address of the file to download.
 */
data class DownloadFileRequest(val url: String)
