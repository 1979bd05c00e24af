/*
 * Keeps successType as the type Retrofit converts the body into, and wraps each created call in
 * ResultCall.
 */
package app.network2

import app.response.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResultCallAdapterFactory<S>(
    private val successType: Type
) : CallAdapter<S, Call<ApiResponse<S>>> {


    override fun responseType(): Type =
        successType

    override fun adapt(
        call: Call<S>
    ): Call<ApiResponse<S>> =
        ResultCall(call)
}
