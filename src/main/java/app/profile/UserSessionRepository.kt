package app.profile

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import settings2.UpdateInfo

/**
 * Session access: getToken is a plain call, observeUser streams Resource updates, and getUserId
 * suspends.
 */
interface UserSessionRepository {
    fun getToken(): String?
    fun observeUser(): Flow<Resource<UpdateInfo>>
    suspend fun getUserId(): Int?
}
