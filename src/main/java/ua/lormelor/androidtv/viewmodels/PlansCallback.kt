/*
 * Hands the plan list from a Retrofit call to a suspended coroutine, wrapped as an ApiResult.
 * Transport failures give an empty error, and non-2xx or bodyless replies give a parsed status and
 * message.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.PlansResponse

internal class PlansCallback(
    private val continuation: Continuation<ApiResult<List<Plan>>>
) : Callback<PlansResponse> {
    override fun onFailure(call: Call<PlansResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<PlansResponse>, response: Response<PlansResponse>) {
        // Both a 2xx status and a non-null body are required before the plans are read from the
        // body.
        if (response.isSuccessful && response.body() != null) {
            continuation.resume(ApiResult.createSuccess(response.body()!!.plans))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
