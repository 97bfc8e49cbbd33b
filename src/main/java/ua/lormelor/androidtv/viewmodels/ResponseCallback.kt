/*
 * Bridges a Retrofit callback to a suspended coroutine, and every path resumes the continuation
 * once with an ApiResult. A successful HTTP response yields an Empty order event and ignores the
 * body. An unsuccessful one is parsed by ApiErrorHandler into an error carrying its status and
 * message, and a network failure resumes with an empty error.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResponseCallback(
    private val continuation: Continuation<ApiResult<SubscriptionsViewModel.OrderEvent>>
) : Callback<SubscriptionsViewModel.OrderEvent> {

    override fun onResponse(
        call: Call<SubscriptionsViewModel.OrderEvent>,
        response: Response<SubscriptionsViewModel.OrderEvent>
    ) {
        if (response.isSuccessful) {
            continuation.resume(ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.Empty))
        } else {
            val error = ApiErrorHandler.parseApiError(response)
            // createError is cast so the error result fits the continuation's OrderEvent type.
            @Suppress("UNCHECKED_CAST")
            continuation.resume(ApiResult.createError(error.status, error.message) as ApiResult<SubscriptionsViewModel.OrderEvent>)
        }
    }

    override fun onFailure(call: Call<SubscriptionsViewModel.OrderEvent>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }
}
