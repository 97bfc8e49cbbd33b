/*
 * Adapts a Retrofit call whose reply body is not needed, so only the outcome reaches the suspended
 * coroutine, as an ApiResult that is either a null success or an error.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult

internal class EmptyResponseCallback(
    private val continuation: Continuation<ApiResult<Any?>>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Any 2xx status counts as success. The body is never read, even when one is present.
        if (response.isSuccessful) {
            continuation.resume(ApiResult.createSuccess(null))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
