package app.file

import app.response.ApiResponse
import data.file.entities.UploadedFileEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Both calls suspend and return their result wrapped in ApiResponse.
 */
interface FileSource {
    suspend fun fetchFile(file: MultipartBody.Part): ApiResponse<UploadedFileEntity>
    suspend fun downloadFile(url: String): ApiResponse<ResponseBody>
}
