/*
 * Declares Retrofit suspend endpoints that upload a multipart file and download one by URL.
 */
package app.remote.files

import app.remote.annotation.FileDownload
import app.response.ApiResponse
import data.file.entities.UploadedFileEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {
    @Multipart
    @POST("v1/files")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
    ): ApiResponse<UploadedFileEntity>

    @GET
    @Streaming
    @FileDownload
    suspend fun fetchFileByUrl(@Url fileUrl: String) : ApiResponse<ResponseBody>
}
