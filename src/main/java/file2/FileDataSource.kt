/*
 * Declares file transfer as flows: one downloads a URL as a stream, the other uploads a local
 * file.
 */
package file2

import app.file.model.UploadResult
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.io.InputStream

interface FileDataSource {

    fun downloadFile(url: String): Flow<Resource<InputStream>>
    fun uploadFile(file: File): Flow<Resource<UploadResult>>
}
