package network

import app.network2.ResultCallAdapterFactory
import app.response.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets Retrofit interfaces return [ApiResponse]: every `Call<ApiResponse<T>>` (what a suspend
 * function returning `ApiResponse<T>` becomes) is adapted by [ResultCallAdapterFactory]; other
 * return types are left to Retrofit's own adapters.
 */
class NetworkCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResponse::class.java || callType !is ParameterizedType) return null
        return ResultCallAdapterFactory<Any>(getParameterUpperBound(0, callType))
    }
}
