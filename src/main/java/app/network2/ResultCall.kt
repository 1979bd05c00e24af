/*
 * Wraps a Retrofit Call so that the interface can return Call<ApiResponse<S>>. Request, cancel,
 * timeout and state queries forward to the delegate. Only enqueue is usable: the delegate's
 * callback is wrapped so that both HTTP responses and transport failures reach the caller through
 * onResponse as ApiResponse values.
 */
package app.network2

import app.response.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCall<S>(
    private val delegate: Call<S>
) : Call<ApiResponse<S>> {

    override fun request(): Request = delegate.request()

    /**
     * Clones the delegate so the copy can be enqueued again independently.
     */
    override fun clone(): ResultCall<S> =
        ResultCall(
            delegate.clone()
        )

    override fun cancel() =
        delegate.cancel()

    override fun enqueue(callback: Callback<ApiResponse<S>>) {
        delegate.enqueue(
            ResultCallback(callback, this)
        )
    }

    // only asynchronous calls are supported
    override fun execute(): Response<ApiResponse<S>> =
        throw UnsupportedOperationException("ResultCall doesn't support execute")

    override fun timeout(): Timeout = delegate.timeout()

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun isCanceled(): Boolean = delegate.isCanceled

    private class ResultCallback<S>(
        private val callback: Callback<ApiResponse<S>>,
        private val resultCall: ResultCall<S>
    ) : Callback<S> {

        override fun onResponse(
            call: Call<S>,
            response: Response<S>
        ) {
            // The wrapper is passed as the call, so callers see the ResultCall rather than the
            // delegate, whatever the HTTP status.
            callback.onResponse(resultCall,Response.success(ApiResponse.success { response }))
        }


        override fun onFailure(call: Call<S>, throwable: Throwable) {
            // Throwables such as IO errors become ApiResponse.error, so the caller's onFailure is
            // never invoked.
            callback.onResponse(resultCall, Response.success(ApiResponse.error(throwable)))
        }
    }
}
