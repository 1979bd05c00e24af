package app.response

import a20.b0_2
import app.pagination.Resource
import timber.log.Timber

sealed class ApiResponse<T> {


    class Success<T>(response: b0_2<T>) : ApiResponse<T>() {

        private val statusCode: Int = response.b()
        /**
         * May be null; it is passed unchanged into Resource.Success.
         */
        val body: T? = response.a()

        override fun toResult(): Resource<T> = Resource.Success(statusCode, body)

        override fun toString(): String = "[ApiResponse.Success]: $body"
    }

    abstract fun toResult(): Resource<T>

    companion object ApiResponseCompanion {

        // Any Exception from f, the e() check or building the result becomes ExceptionFailure;
        // other Throwables still propagate.
        internal inline fun <T> fromCall(
            crossinline f: () -> b0_2<T>
        ): ApiResponse<T> {
            return try {
                val response = f()

                // e() alone picks Success or Failure; the body is not inspected here.
                val res =  if (response.e()) {
                    Timber.a("Success Response $response")
                    Success(response)
                } else {
                    Timber.b("Failure Error Response $response")
                    Failure(response)
                }

                return res

            } catch (e: Exception) {
                Timber.b("Failure Exception Response ${e.message}")
                return ExceptionFailure<T>(e)
            }
        }

        internal fun <T> fromThrowable(ex: Throwable): ApiResponse<T> {
            Timber.c(ex)
            return ExceptionFailure(ex)
        }
    }
}
