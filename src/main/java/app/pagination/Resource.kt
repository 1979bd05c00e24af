/*
 * Wraps a payload in one of three states (success, error or loading), each carrying nullable data.
 * Callers check the state with isError and isSuccess or read data directly. map converts the
 * payload while keeping the state and its status fields.
 */
package app.pagination

sealed class Resource<out T> {
    data class Success<out T>(
        val statusCode: Int? = null,
        override val data: T? = null
    ) : Resource<T>() {
        override fun <A> map(dataMapper: (T) -> A): Resource<A> {
            // A null payload stays null, so dataMapper is never called with null.
            return Success(statusCode, data?.let { dataMapper.invoke(it) })
        }
    }

    data class Error<out T>(
        val statusCode: Int? = null,
        val code: Int? = null,
        val message: String? = null,
        override val data: T? = null,
        val errorObject: Map<String, String>? = null,
    ) : Resource<T>() {
        override fun <A> map(dataMapper: (T) -> A): Resource<A> {
            // statusCode, code, message and errorObject pass through unchanged, and only data is
            // transformed.
            return Error(statusCode, code, message, data?.let { dataMapper.invoke(it) }, errorObject)
        }
    }

    data class Loading<out T>(override val data: T? = null) : Resource<T>() {
        override fun <A> map(dataMapper: (T) -> A): Resource<A> {
            return Loading(data?.let { dataMapper.invoke(it) })
        }
    }

    fun isError(): Boolean {
        return this is Error
    }

    fun isSuccess(): Boolean {
        return this is Success
    }

    /** The payload, present or not, whichever the state. */
    abstract val data: T?

    // Keeps the state and its metadata, mapping only non-null data.
    abstract fun <A> map(dataMapper: (T) -> A): Resource<A>
}
