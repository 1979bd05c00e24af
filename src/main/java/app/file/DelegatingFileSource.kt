package app.file

import app.remote.files.FileService
import app.response.ApiResponse
import data.file.entities.UploadedFileEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Forwards each call unchanged to FileService, with no caching, retry or result mapping.
 */
class DelegatingFileSource(
    private val fileService: FileService
) : FileSource {
    /**
     * fetchFile sends the part through uploadFile.
     */
    override suspend fun fetchFile(file: MultipartBody.Part): ApiResponse<UploadedFileEntity> =
        fileService.uploadFile(file)

    override suspend fun downloadFile(
        url: String
    ): ApiResponse<ResponseBody> = fileService.fetchFileByUrl(url)
}
