/*
 * Delivers the list of payment cards from a Retrofit call to a suspended coroutine as an
 * ApiResult. It has three outcomes: the body's data, a parsed API error, or an empty error.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.PaymentCardResponse

internal class PaymentCardsCallback(
    private val continuation: Continuation<ApiResult<List<PaymentCard>>>
) : Callback<PaymentCardResponse> {
    override fun onFailure(call: Call<PaymentCardResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(
        call: Call<PaymentCardResponse>,
        response: Response<PaymentCardResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // data from the body becomes the success value as it is, and an empty list still
            // counts as success.
            continuation.resume(ApiResult.createSuccess(response.body()!!.data))
        } else {
            // Here the parse result is handled as nullable. When it is null, the coroutine still
            // resumes, with an empty error instead of a status and message.
            parseApiError(response)
                ?.let { e -> continuation.resume(ApiResult.createError(e.status, e.message)) }
                ?: continuation.resume(ApiResult.createEmptyError())
        }
    }
}
