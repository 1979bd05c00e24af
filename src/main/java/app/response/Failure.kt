package app.response

import app.pagination.Resource
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Response
import serialization.JsonFactory

internal class Failure<T>(response: Response<out T>) : ApiResponse<T>() {

    private val statusCode: Int = response.code()
    private val errorBody: ResponseBody? = response.errorBody()
    private val errorSerializer: Json = JsonFactory.create()

    // The error body is decoded as an ErrorResponse; a missing body is read as an empty string.
    private val error: ErrorResponse = errorBody?.string().run {
        // Decoding runs during construction, so an unreadable body throws there; inside success
        // that becomes ExceptionFailure.
        errorSerializer.decodeFromString(
                errorSerializer.serializersModule.serializer(typeOf<ErrorResponse>()) as KSerializer<ErrorResponse>,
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
