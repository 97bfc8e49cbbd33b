/*
 * Wraps the outcome of a Retrofit call as either a Success carrying the response body or an Error
 * carrying an ApiError. makeRequest runs the request lambda, turns a successful response with a
 * non-null body into Success, and otherwise hands the error body text to parseError to build the
 * ApiError. Network exceptions become Errors with fixed codes, while coroutine cancellation is
 * rethrown. Callers then read the result through errorOrNull, dataOrNull or onSuccess.
 */
package api.result

import logging.Logger2 as Logger
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import ua.lormelor.common.models.ApiError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Being sealed makes a when over Success and Error exhaustive; the out variance lets Error, typed
 * ApiResult<Nothing>, stand in for any ApiResult<T>.
 */
sealed class ApiResult<out T>{
    data class Success<out T>(val data: T):ApiResult<T>(){
        val value: T get() = data
    }
    data class Error(val apiError: ApiError):ApiResult<Nothing>()

    companion object{

        /**
         * Code 0 with an empty message, the same value parseError returns for a null or
         * unparseable body.
         */
        fun error():Error{
            return Error(
                ApiError(0, "")
            )
        }

        fun error(apiError:ApiError):Error{
            return Error(apiError)
        }

        /** A failure with no error from the server: code -1, "Unknown error". */
        fun unknownError():Error{
            return Error(ApiError(-1, "Unknown error"))
        }

        /**
         * The code comes from "status_code" first, then "code", else 0; the message defaults to
         * "". Example: {"code":422,"message":"Invalid","errors":{"phone":["taken","too short"]}}
         * gives ApiError(422, "Invalid") with errors["phone"] = "taken, too short".
         */
        fun parseError(errorStr:String?):ApiError{
            return if (errorStr == null){
                ApiError(0, "")
            }else {
                try {
                    val errorObj = JSONObject(errorStr)
                    val errorMsg = if(errorObj.has("message")) errorObj.getString("message")else ""
                    val errorCode = if(errorObj.has("status_code")) errorObj.getInt("status_code")
                    else if(errorObj.has("code")) errorObj.getInt("code") else 0

                    ApiError(errorCode,errorMsg).also {
                        // A separate try, so a malformed "errors" value loses only the field map
                        // and keeps the code and message already built.
                        try {
                            if(errorObj.has("errors")) {
                                val errorFields = HashMap<String, String>()
                                val errorsObj = errorObj.getJSONObject("errors")
                                // Only "phone" and "password" are collected, and only when they
                                // are JSON arrays; any other key under "errors" is ignored.
                                if(errorsObj.has("phone") && errorsObj.get("phone") is JSONArray){
                                    var errorsText = ""
                                    for(i in 0 until errorsObj.getJSONArray("phone").length()){
                                        var ph = errorsObj.getJSONArray("phone").get(i)
                                        // The separator goes before every element except the
                                        // first.
                                        if(errorsText.isNotEmpty()) ph = ", $ph"
                                        errorsText = "$errorsText$ph"
                                    }
                                    errorFields["phone"] = errorsText
                                }
                                if(errorsObj.has("password") && errorsObj.get("password") is JSONArray){
                                    var errorsText = ""
                                    for(i in 0 until errorsObj.getJSONArray("password").length()){
                                        var ph = errorsObj.getJSONArray("password").get(i)
                                        if(errorsText.isNotEmpty()) ph = ", $ph"
                                        errorsText = "$errorsText$ph"
                                    }
                                    errorFields["password"] = errorsText
                                }
                                // Assigned only when the body has an "errors" key.
                                it.errors = errorFields
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }catch (e:Exception){
                    // A body that is not a JSON object gives code 0 and an empty message.
                    ApiError(0, "")
                }
            }
        }


        fun <T> success(data: T): Success<T> {
            return Success(data)
        }

        /** Same as makeRequest. */
        suspend fun <T> call(work: suspend () -> Response<T>): ApiResult<T> = makeRequest(work)

        /** Same as makeRequest. */
        suspend fun <T> safeCall(request: suspend () -> Response<T>): ApiResult<T> = makeRequest(request)

        suspend fun <T> makeRequest(request: suspend () -> Response<T>): ApiResult<T> {
            Logger.log("make")
            return try {
                val response = request()
                // A successful status with a null body falls to the error branch; Retrofit's
                // errorBody is null for successful responses, so that case ends as ApiError(0,
                // "").
                if (response.isSuccessful && response.body() != null)
                    success(response.body()!!)
                else
                    error(parseError(response.errorBody()?.string()))
            } catch (e: SocketTimeoutException) {
                Logger.error(e,"timeout")
                // Timeouts are reported with code 0 and the message "timeout".
                error(ApiError(0,"timeout"))
            } catch (e:UnknownHostException){
                // Code -2 marks an unresolvable host.
                error(ApiError(-2,e.message?:""))
            }
            catch (e: CancellationException) {
                // Rethrown so cancellation keeps propagating; this catch must come before the
                // Exception catch, which would otherwise swallow it.
                throw e
            }
            catch (e: Exception) {
                Logger.error(e,"make")
                error(ApiError(0,e.message?:""))
            }

        }


    }

    fun errorOrNull(): ApiError?{
        return (this as? Error)?.apiError
    }

    /**
     * Also null for a Success whose data is itself null.
     */
    fun dataOrNull():T?{
        return (this as? Success)?.data
    }

    /** Runs action with the data of a Success; returns this result unchanged. */
    inline fun onSuccess(action: (T) -> Unit): ApiResult<T> {
        if (this is Success) action(data)
        return this
    }

}
