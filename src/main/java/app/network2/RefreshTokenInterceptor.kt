/*
 * Reacts to 401 responses by refreshing the session and resending the request once with the new
 * bearer token. The device id is read before the call, and paths in excludedPaths skip the
 * refresh, including the refresh endpoint itself, so a failing refresh cannot trigger another.
 * AuthRepository is resolved through Koin only when a refresh is needed. A failed refresh or a
 * missing device id clears local data, and the original 401 is returned.
 */
package app.network2

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import session2.SessionManager

class RefreshTokenInterceptor(private val appCommonRepository: SessionManager) : Interceptor, KoinComponent {

    // Specific endpoints that should not trigger a token refresh
    private val excludedPaths = listOf(
        "v1/auth/verify-email-old-user",
        "v1/auth/send-login-email-verification-code",
        "v1/auth/verify-change-email-old-user",
        "v1/auth/auth-refresh"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val deviceId = appCommonRepository.getDeviceId()

        val response = chain.proceed(request)
        // The whole URL is lowercased, so the excluded entries match anywhere in host, path or
        // query as plain substrings.
        val path = request.url.toUrl().toString().lowercase()


        val isExcluded = excludedPaths.any { path.contains(it) }

        if (!isExcluded && response.code == 401) {

            if (deviceId != null) {
                // intercept must return synchronously, so the OkHttp thread blocks here until
                // refreshSession finishes.
                return runBlocking {
                    val authRepository = getKoin().get<AuthRepository>()
                    val result = authRepository.refreshSession(deviceId)

                    if (result is Resource.Success) {
                        val newRequest = request.newBuilder()
                            .removeHeader("Authorization")
                            .header("Authorization", "Bearer ${result.data?.token}")
                            .build()
                        // The 401 must be closed before the same call sends another request.
                        response.close()
                        // The retried response is returned as it is; a second 401 is not refreshed
                        // again.
                        chain.proceed(newRequest)
                    } else {
                        // The 401 response is still open here and goes back to the caller
                        // unchanged.
                        appCommonRepository.clearLocalData()
                        response
                    }
                }
            } else {
                appCommonRepository.clearLocalData()
            }
        }
        return response
    }

}
