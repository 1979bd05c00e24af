package avatar.datasource

import app.response.ApiResponse
import avatar.response.GetAvatarsResponse
import retrofit2.http.GET

/**
 * Remote source of the avatars a user can pick for the profile.
 */
interface RemoteDataSource {
    @GET("v1/avatars")
    suspend fun getAvatars(): ApiResponse<GetAvatarsResponse>
}
