package app.network

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import api.result.ApiResult
import retrofit2.Response
import timber.log.Timber
import ua.lormelor.common.EventBus
import ua.lormelor.common.R
import ua.lormelor.common.models.ApiError

/**
 * Reads API errors: which statuses mean the session is gone, the ApiError in an error body, and
 * reporting of failures (a LOG_ERROR event on the EventBus, a toast when offline).
 */
object ApiErrorHandler {

    /** 401: no token or an expired one. */
    @JvmStatic
    fun isNotLoggedIn(status: Int): Boolean = status == 401

    /** 401 or 403: the server no longer accepts the session. */
    @JvmStatic
    fun isUnauthorizedCode(status: Int): Boolean = status == 401 || status == 403

    @JvmStatic
    fun isAuthError(status: Int): Boolean = isUnauthorizedCode(status)

    @JvmStatic
    fun isAuthError(response: Response<*>): Boolean = !response.isSuccessful && isUnauthorizedCode(response.code())

    /** An HTTP error answer of the API (4xx, 5xx), as opposed to a transport failure (0 or less). */
    @JvmStatic
    fun isApiError(status: Int): Boolean = status in 400..599

    /**
     * The error in the body ({"status_code" or "code", "message"}); a body without them gives the
     * HTTP status and message.
     */
    @JvmStatic
    fun parseApiError(response: Response<*>): ApiError {
        val parsed = try {
            ApiResult.parseError(response.errorBody()?.string())
        } catch (e: Exception) {
            ApiError(0, "")
        }
        val status = if (parsed.status != 0) parsed.status else response.code()
        val message = parsed.message.ifEmpty { response.message() }
        return ApiError(status, message).also { it.errors = parsed.errors }
    }

    /** Logs the failure of a request named by tag and posts it as a LOG_ERROR event. */
    @JvmStatic
    fun showError(context: Context?, message: String?, code: Int, tag: String) {
        val text = "$tag: ${message ?: ""} ($code)"
        Timber.w("api error %s", text)
        val data = Bundle()
        data.putString("message", text)
        EventBus.post2(EventBus.AppEvent(EventBus.EventType.LOG_ERROR, data))
    }

    @JvmStatic
    fun showNoConnection(context: Context) {
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, R.string.no_connection, Toast.LENGTH_SHORT).show()
        }
    }
}
