/*
 * Adds common headers to every outgoing request, plus a bearer token unless the Retrofit method
 * carries AuthExempt. After the call, a 503 body is parsed as ErrorResponse, and its title and
 * description are stored through saveTokens. The language lambda is evaluated on each request, so
 * a changed language applies from the next call onwards.
 */
package app.network2

import app.response.ErrorResponse
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import serialization.JsonFactory
import session2.SessionManager

class RequestHeaderInterceptor(
    private val appCommonRepository: SessionManager,
    private val language: () -> String,
    private val deviceId: String,
    private val versionName: String,
    private val devicePlatform: String
) : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {

        val request = chain.request()

        // Only requests built by Retrofit carry an Invocation tag; for other requests this is
        // null, isAnonymous is false, and a token is added when one is stored.
        val invocation = request.tag(Invocation::class.java)
        val requestBuilder = request.newBuilder()

        // header replaces any value already set under the same name, so these values override the
        // caller's.
        requestBuilder
            .header("X-Device-Platform", devicePlatform)
            .header("X-App-Version", versionName)
            .header("Content-Type", "application/json")
            .header("Accept-Language", language())
            .header("X-Device-Id", deviceId)

        // check if endpoint is guest
        val isAnonymous =
            invocation
                ?.method()
                ?.getAnnotation(AuthExempt::class.java) != null

        if (!isAnonymous) {

            val token =
                appCommonRepository.getToken()

            // With no stored token the request goes out without an Authorization header rather
            // than failing.
            if (token != null) {

                requestBuilder.header(
                    "Authorization",
                    "Bearer $token"
                )
            }
        }

        val response =
            chain.proceed(
                requestBuilder.build()
            )

        if (response.code == 503) {

            val json =
                JsonFactory.create()

            val errorResponse =
                runCatching {
                    // peekBody copies the whole body without consuming it, so the caller can still
                    // read the 503 body. If parsing fails, the response is returned untouched and
                    // nothing is saved.
                    json.decodeFromString<
                        ErrorResponse
                        >(
                        response
                            .peekBody(Long.MAX_VALUE)
                            .string()
                    )
                }.getOrNull() ?: return response

            // maintenance info
            appCommonRepository.saveTokens(
                accessToken =
                    errorResponse.data?.get(
                        "title"
                    ),
                refreshToken =
                    errorResponse.data?.get(
                        "description"
                    )
            )
        }

        // Every status, including 503, is passed on to the caller.
        return response
    }
}
