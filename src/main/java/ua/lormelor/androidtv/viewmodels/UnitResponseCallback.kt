/*
 * Reports only whether a Retrofit call succeeded, as an ApiResult of Unit for a suspended
 * coroutine. Transport failures give an empty error and non-2xx replies give a parsed error.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult

internal class UnitResponseCallback(
    private val continuation: Continuation<ApiResult<Unit>>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Any 2xx status counts as success, and the reply body is never examined.
        if (response.isSuccessful) {
            continuation.resume(ApiResult.createSuccess(Unit))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
