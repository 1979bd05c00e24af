package app.files

import file2.FileDataSource
import app.pagination.Resource
import filemodel.FileResponse
import kotlinx.coroutines.flow.Flow

class GetFileUseCase(private val repository: FileDataSource) {

    fun get(params: GetFileRequest): Flow<Resource<FileResponse>> {
        // Forwards only params.url to uploadFile and returns that Flow unchanged.
        return repository.uploadFile(
            url = params.url,
        )
    }
}
