package app.files

import file2.FileDataSource
import app.pagination.Resource
import app.file.model.UploadResult
import kotlinx.coroutines.flow.Flow

class GetFileUseCase(private val repository: FileDataSource) {

    fun get(params: FileRequest): Flow<Resource<UploadResult>> {
        // Forwards only params.file to uploadFile and returns that Flow unchanged.
        return repository.uploadFile(
            file = params.file,
        )
    }
}
