/*
 * Like the order-id callback, but the result is typed as a nullable Int. The success branch is
 * chosen only by whether a body is present.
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

internal class OrderNullableCallback(
    private val continuation: Continuation<ApiResult<Int?>>
) : Callback<OrderResponse> {
    override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
        // No isSuccessful check here. Any response with a body resumes with success, and a null
        // body sends the response to parseApiError.
        response.body()?.let { body ->
            val orderId = body.orderId
            continuation.resume(ApiResult.createSuccess(orderId))
        } ?: run {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
