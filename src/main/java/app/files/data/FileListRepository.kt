package app.files.data

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface FileListRepository {

    fun fetchFiles(
        workspaceId: String,
        searchText: String,
        sortBy: String,
        page: Int,
        pageSize: Int,
        fileType: Int,
        authToken: String,
        date: LocalDateTime,
        timezoneOffset: Int,
        userId: String,
    ): Flow<Resource<Unit>>

}
