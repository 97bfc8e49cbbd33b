/*
 * Resolves an order request for a suspended coroutine and, on success, also stores the returned
 * order id in SharedPreferences under the key it was given. The coroutine then gets the same id in
 * its ApiResult. Failures and error replies leave the stored value untouched.
 */
package ua.lormelor.androidtv.viewmodels

import android.content.SharedPreferences
import app.network.ApiErrorHandler.parseApiError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.plans.OrderResponse

internal class SaveOrderIdCallback(
    private val preferences: SharedPreferences,
    private val key: String,
    private val continuation: Continuation<ApiResult<Int>>
) : Callback<OrderResponse> {
    override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
        continuation.resume(ApiResult.createEmptyError())
    }

    override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
        if (response.isSuccessful && response.body() != null) {
            val orderId = response.body()!!.orderId
            // commit writes synchronously, so the id is saved before the continuation resumes on
            // the next statement, and the caller can read it straight away.
            preferences.edit()
                .putInt(key, orderId)
                .commit()
            continuation.resume(ApiResult.createSuccess(orderId))
        } else {
            val e = parseApiError(response)
            continuation.resume(ApiResult.createError(e.status, e.message))
        }
    }
}
