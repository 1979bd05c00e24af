/*
 * Chooses per request between the HTTP cache and the network, based on a Cacheable annotation on
 * the Retrofit method that built the request and a "Force-reload" header. Annotated calls without
 * a true header are first tried cache-only, accepting entries stale up to cacheTimeInSeconds; a
 * 504 there means a miss and falls through to a FORCE_NETWORK request.
 */
package app.cache

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.util.concurrent.TimeUnit

/**
 * Interceptor to cache data and to stale cache for a given amount of time in seconds.
 */
class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val apiMethodAnnotation = request.tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(Cacheable::class.java)

        // A missing header, or any value other than a case-insensitive "true", counts as false.
        val forceReload = request.header("Force-reload")
            ?.toBoolean()
            ?: false

        if (apiMethodAnnotation != null && !forceReload) {
            val response = chain.proceed(
                request.newBuilder()
                    .cacheControl(
                        CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(
                                apiMethodAnnotation.cacheTimeInSeconds,
                                TimeUnit.SECONDS
                            )
                            .build()
                    )
                    .removeHeader("Force-reload")
                    .build()
            )

            // 504 means the cached response could not satisfy the request
            if (response.code != 504) {
                return response
            }
        }

        // Reached for unannotated methods, forced reloads and cache misses; this fetch skips the
        // cache.
        return chain.proceed(
            request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
        )
    }
}
