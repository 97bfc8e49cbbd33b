package ua.lormelor.player

import android.content.Context
import app.di.NetworkModule
import app.network.ClientInfo
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.ads.AdsDisplay
import ua.lormelor.common.models.CasError
import ua.lormelor.common.models.CasResponse
import ua.lormelor.common.remote.Api

/**
 * Asks the CAS for one stream. The stream URL of a channel, programme or catch-up is fetched with
 * the user's token; the answer carries either the playback URL or the CAS error that says why the
 * user may not watch (sign in, trial, plans, device limit, expired session). One request per
 * controller runs at a time, and callbacks arrive on the main thread unless cancelled.
 *
 * The context is the screen that asked: an ad the CAS attaches to an allowed stream is handed to
 * it when it is an AdsDisplay (the ads stand-in shows none).
 */
class TvController(private val url: String, private val context: Context?) {

    interface CasCallback {
        /** The CAS allowed playback; the response holds the playback URL. */
        fun onSuccess(response: CasResponse?)

        /** The CAS refused; null when it gave no reason. */
        fun onError(error: CasError?)

        /** No answer: network failure or an unreadable reply. */
        fun onFailure()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun request(callback: CasCallback) {
        Logger2.log("cas request $url")
        job?.cancel()
        job = scope.launch {
            val response = try {
                api.getPlay(ClientInfo.jwtToken?.let { "Bearer $it" }, url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.logError(e, "cas request failed")
                callback.onFailure()
                return@launch
            }
            // A refusal may come with a 2xx or an error status; either way its body carries "e".
            val body = if (response.isSuccessful) {
                response.body()
            } else {
                parse(response.errorBody()?.string())
            }
            val error = body?.error ?: when (response.code()) {
                401 -> CasError(CasError.ErrorType.TOKEN_EXPIRED, body?.message, null)
                432 -> CasError(CasError.ErrorType.TOO_MANY_DEVICES, body?.message, null)
                else -> null
            }
            when {
                error != null -> callback.onError(error)
                response.isSuccessful && body != null -> {
                    body.ad?.let { ad -> (context as? AdsDisplay)?.displayAd(ad, null) }
                    callback.onSuccess(body)
                }
                else -> callback.onFailure()
            }
        }
    }

    /**
     * Drops the running request; its callback is not called.
     */
    fun cancel() {
        job?.cancel()
        job = null
    }

    private fun parse(json: String?): CasResponse? {
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, CasResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val api: Api by lazy {
            val module = NetworkModule()
            module.provideApi(module.provideRetrofit(module.provideHttpClient()))
        }
    }
}
