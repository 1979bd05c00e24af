/*
 * Implements FileSource by passing uploads and URL downloads straight to FileService. addImageFile
 * first wraps a local file as a multipart part, then uploads it, and falls back to the avatar's
 * existing URL.
 */
package app.file

import app.model.Avatar
import app.remote.files.FileService
import app.response.ApiResponse
import data.file.entities.UploadedFileEntity
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File

class DelegatingFileSource(
    private val fileService: FileService
) : FileSource {
    override suspend fun fetchFile(file: MultipartBody.Part): ApiResponse<UploadedFileEntity> =
        fileService.uploadFile(file)

    override suspend fun downloadFile(
        url: String
    ): ApiResponse<ResponseBody> = fileService.fetchFileByUrl(url)

    override suspend fun addImageFile(file: File, avatar: Avatar?): String? {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        val result = fileService.uploadFile(part)
        // A Success whose body is null returns null, not the avatar URL. Any other result returns
        // avatar?.url.
        return if (result is ApiResponse.Success) result.body?.url else avatar?.url
    }
}
