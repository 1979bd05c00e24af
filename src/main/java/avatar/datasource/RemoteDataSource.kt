package avatar.datasource

import app.response.ApiResponse
import avatar.response.GetAvatarsResponse

/**
 * Remote source of the avatars a user can pick for the profile.
 */
interface RemoteDataSource {
    suspend fun getAvatars(): ApiResponse<GetAvatarsResponse>
}
