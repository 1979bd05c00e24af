/*
 * Wraps a Retrofit call's outcome in a sealed result that becomes a Resource through toResult. The
 * success builder returns Success for 2xx responses and Failure for other codes. It returns
 * ExceptionFailure when the call throws or the error body cannot be decoded.
 */
package app.response

import app.pagination.Resource
import retrofit2.Response
import timber.log.Timber

sealed class ApiResponse<T> {


    class Success<T>(response: Response<T>) : ApiResponse<T>() {

        private val statusCode: Int = response.code()
        val body: T? = response.body()

        /**
         * The body can be null even on success, for example on a 204 response, so callers get the
         * status code alongside it.
         */
        override fun toResult(): Resource<T> = Resource.Success(statusCode, body)

        override fun toString(): String = "[ApiResponse.Success]: $body"
    }

    abstract fun toResult(): Resource<T>

    companion object ApiResponseCompanion {

        // Inline with a crossinline lambda, so the call body is inlined at each call site but
        // cannot return from the caller.
        internal inline fun <T> success(
            crossinline f: () -> Response<T>
        ): ApiResponse<T> {
            return try {
                val response = f()

                val res =  if (response.isSuccessful) {
                    Timber.d("Success Response $response")
                    Success(response)
                } else {
                    Timber.e("Failure Error Response $response")
                    Failure(response)
                }

                return res

            } catch (e: Exception) {
                Timber.e("Failure Exception Response ${e.message}")
                return ExceptionFailure<T>(e)
            }
        }

        internal fun <T> error(ex: Throwable): ApiResponse<T> {
            Timber.e(ex)
            return ExceptionFailure(ex)
        }
    }
}
