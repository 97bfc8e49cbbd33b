/*
 * Resumes the waiting coroutine with null on failure and on every response, whatever its status,
 * so the caller learns only that the call ended.
 */
package ua.lormelor.androidtv.viewmodels

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IgnoreResponseCallback(
    private val continuation: Continuation<Any?>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        continuation.resume(null)
    }
}
