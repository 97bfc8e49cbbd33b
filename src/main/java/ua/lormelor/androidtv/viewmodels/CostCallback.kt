/*
 * Turns a Retrofit cost-calculation call into a result for a suspended coroutine. Whichever
 * callback Retrofit invokes resumes the held continuation once with an ApiResult carrying either
 * the cost or an error.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.CostCalculationResponse

internal class CostCallback(
    private val continuation: Continuation<ApiResult<Float>>
) : Callback<CostCalculationResponse> {
    /**
     * A transport failure has no HTTP status, so the throwable is dropped and an empty error is
     * returned.
     */
    override fun onFailure(call: Call<CostCalculationResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(
        call: Call<CostCalculationResponse>,
        response: Response<CostCalculationResponse>
    ) {
        // A 2xx status with a null body goes to the error branch, so the body read on the next
        // line is already known to be non-null.
        if (response.isSuccessful && response.body() != null) {
            val cost = response.body()!!.cost
            continuation.resume(ApiResult.createSuccess(cost))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
