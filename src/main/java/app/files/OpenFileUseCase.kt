/*
 * Downloads the file at the request's url and returns the data source's Flow of InputStream
 * resources unchanged.
 */
package app.files

import file2.FileDataSource
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.io.InputStream

class OpenFileUseCase(private val fileRepository: FileDataSource) {

  suspend fun open(params: DownloadFileRequest): Flow<Resource<InputStream>> {
    return fileRepository.downloadFile(
        url = params.url,
    )
  }
}
