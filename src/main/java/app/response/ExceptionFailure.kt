/*
 * Turns a thrown exception into a fixed Resource.Error with status and code -2 and its localized
 * message, or an empty message when there is none.
 */
package app.response

import app.pagination.Resource

internal class ExceptionFailure<T>(exception: Throwable) : ApiResponse<T>() {
    private val message: String? = exception.localizedMessage

    private val result = Resource.Error<T>(
        statusCode = -2,
        code = -2,
        message = message.orEmpty()
    )

    override fun toResult(): Resource<T> = result

    override fun toString(): String = "[ApiResponse.Failure.Exception]: $message"
}
