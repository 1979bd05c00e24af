package app.response

import a20.b0_2
import app.json.JsonFactory
import app.pagination.Resource
import h00.e0_2
import kotlin.reflect.typeOf
import yz.b_2
import yz.m_2

internal class Failure<T>(response: b0_2<out T>) : ApiResponse<T>() {

    private val statusCode: Int = response.b()
    private val errorBody: e0_2? = response.d()
    private val errorSerializer: d00.a = JsonFactory.create()

    // The error body is decoded as an ErrorResponse; a missing body is read as an empty string.
    private val error: ErrorResponse = errorBody?.k().run {
        // Decoding runs during construction, so an unreadable body throws there; inside fromCall
        // that becomes ExceptionFailure.
        errorSerializer.c(
                m_2.b(errorSerializer.a(), typeOf<ErrorResponse>()) as b_2<ErrorResponse>,
                this.orEmpty()
        )
    }

    /**
     * Values come from the decoded body, not the statusCode field above, which only appears in
     * toString.
     */
    override fun toResult(): Resource<T> = Resource.Error(
            error.statusCode,
            error.code,
            error.message,
            null,
            error.data
    )

    override fun toString(): String = "[ApiResponse.Failure.Error $statusCode]: $errorBody"
}
