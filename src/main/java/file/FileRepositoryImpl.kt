/*
 * Builds network-only AppRequest flows that carry only a remote fetch and a mapper, with no local
 * store. Downloads are mapped to the body's InputStream, and uploads to an UploadResult.
 */
package file

import app.data.core.AppRequest
import app.file.FileSource
import app.pagination.Resource
import app.file.model.UploadResult
import file2.FileDataSource
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.InputStream

class FileRepositoryImpl(
  private val remoteDataSource: FileSource,
): FileDataSource {
  override fun downloadFile(url: String): Flow<Resource<InputStream>> {
    return AppRequest.NetworkOnlyRequest(
      remoteFetch = { remoteDataSource.downloadFile(url).toResult() },
      sourceToOutputMapper = BodyStreamExtractor,
    ).call()
  }

  override fun uploadFile(file: File): Flow<Resource<UploadResult>> {
    // The file's bytes are read here, when uploadFile is called and not when the flow is
    // collected. A file that cannot be read throws before any flow exists, and the whole file is
    // held in memory.
    val part = MultipartBody.Part.createFormData(
      "file",
      file.name,
      file.readBytes().toRequestBody("*/*".toMediaType())
    )

    // The prebuilt part is sent as the multipart field named "file", with the file's own name and
    // a wildcard media type.
    return AppRequest.NetworkOnlyRequest(
      remoteFetch = { remoteDataSource.fetchFile(part).toResult() },
      sourceToOutputMapper = UploadResultMapper,
    ).call()
  }
}
