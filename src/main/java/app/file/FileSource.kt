package app.file

import app.model.Avatar
import app.response.ApiResponse
import data.file.entities.UploadedFileEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import java.io.File

/**
 * Both calls suspend and return their result wrapped in ApiResponse.
 */
interface FileSource {
    suspend fun fetchFile(file: MultipartBody.Part): ApiResponse<UploadedFileEntity>
    suspend fun downloadFile(url: String): ApiResponse<ResponseBody>

    /**
     * Uploads an image and returns its URL; if the upload fails, the URL of [avatar] (or null).
     */
    suspend fun addImageFile(file: File, avatar: Avatar?): String?
}
