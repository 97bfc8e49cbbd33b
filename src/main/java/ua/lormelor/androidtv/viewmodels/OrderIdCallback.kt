/*
 * Converts an order-creation reply into an ApiResult holding the order id for a suspended
 * coroutine, with an empty error for transport failures and a parsed error for rejected replies.
 */
package ua.lormelor.androidtv.viewmodels

import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.plans.OrderResponse

internal class OrderIdCallback(
    private val continuation: Continuation<ApiResult<Int>>
) : Callback<OrderResponse> {
    override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
        // A 2xx reply without a body is treated as an error rather than being read.
        if (response.isSuccessful && response.body() != null) {
            val orderId = response.body()!!.orderId
            continuation.resume(ApiResult.createSuccess(orderId))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
