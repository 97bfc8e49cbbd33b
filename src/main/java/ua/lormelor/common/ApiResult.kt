/*
 * Wraps network outcomes as success, error or loading states. safeCall runs a Retrofit call whose
 * body is a VodResponse envelope and unwraps its data when the envelope code is 200. Otherwise it
 * builds an Error from the envelope or HTTP code and a message taken from the error body or the
 * HTTP status text. A cancelled call yields null instead of any state.
 */
package ua.lormelor.common

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import org.json.JSONObject
import retrofit2.Response
import ua.lormelor.common.models.vod.VodResponse

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val code: Int, val message: String, private var wasHandled: Boolean) : ApiResult<Nothing>()
    data class Loading(val loading: Boolean) : ApiResult<Nothing>()

    companion object {

        fun createEmptyError() = Error(0, "", false)

        fun createError(code: Int, message: String) = Error(code, message, false)

        fun <T> createSuccess(data: T) = Success(data)

        fun createLoading(loading: Boolean) = Loading(loading)

        suspend fun <T> safeCall(apiCall: suspend () -> Response<VodResponse<T>>): ApiResult<T>? {
            return try {
                val res = apiCall()
                if (res.isSuccessful && res.body() != null) {
                    val vodResponse = res.body()
                    // An HTTP success still counts as an error unless the envelope itself reports
                    // 200; envelope 200 with null data becomes Error(-1, "NULL data").
                    if (vodResponse?.code == 200) {
                        return if (vodResponse.data != null) {
                            Success(vodResponse.data)
                        } else {
                            createError(-1, "NULL data")
                        }
                    }
                    val message = if (res.errorBody() != null) {
                        parseErrorMessage(res.errorBody()!!.string())
                    }
                    else {
                        res.message()
                    }
                    // Here the error code is the envelope's code, not the HTTP status.
                    return createError(vodResponse?.code ?: -1, message)
                }

                val message = if (res.errorBody() != null) {
                    parseErrorMessage(res.errorBody()!!.string())
                }
                else {
                    res.message()
                }
                createError(res.code(), message)
            } catch(ex: CancellationException) {
                null
            } catch (ex: SocketTimeoutException) {
                createError(0, "timeout")
            } catch (ex: Exception) {
                createError(-1, "Unknown error")
            }
        }

        /**
         * A body {"message":"Not found","code":404} gives "Not found (404)"; invalid JSON or a
         * missing key gives an empty string.
         */
        private fun parseErrorMessage(errorResponse: String) : String {
            return try {
                return JSONObject(errorResponse).let { "${it.getString("message")} (${it.getInt("code")})" }
            } catch (ex: Exception) {
                ""
            }
        }

    }
}
