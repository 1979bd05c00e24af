package network

import app.network2.ResultCallAdapterFactory
import app.response.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Serves the Retrofit methods that return ApiResponse<S> (a suspend method is seen as
 * Call<ApiResponse<S>>): the body is converted to S and wrapped by ResultCall.
 */
class NetworkCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        return ResultCallAdapterFactory<Any>(getParameterUpperBound(0, responseType))
    }
}
