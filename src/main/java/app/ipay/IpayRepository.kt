/*
 * Turns three callback-based ApiClient calls into suspend functions with suspendCoroutine, and
 * each callback path resumes the coroutine once with an ApiResult success or error. checkStatus
 * reads the raw JSON itself to get an account status, a card list and a link. pay passes on the
 * typed response's data. verifyOtp sends the request body as Base64-encoded JSON and turns the
 * reply's error and status fields into a result. The object keeps no state between calls, and a
 * transport failure always becomes an empty error.
 */
package app.ipay

import android.util.Base64
import logging.Logger2
import app.network.ApiClient
import app.network.ApiErrorHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ApiResult as State
import ua.lormelor.common.models.IpayOtpVerificationBody
import ua.lormelor.common.models.IpayPayResponse
import ua.lormelor.common.models.PaymentCard

object IpayRepository {

    /**
     * The status string parsed in checkStatus is mapped onto these values, and BLOCKED is the
     * fallback for any string that does not match.
     */
    enum class AccountStatus {EXIST, NOTEXIST, INVITE, BLOCKED}

    /**
     * The cards list is filled only for EXIST. The link comes from the response for every other
     * status and is an empty string for EXIST.
     */
    data class IpayCheckData(
        val status: AccountStatus,
        val cards: List<PaymentCard>,
        val link: String
    )

    /**
     * Waits for the check call, then parses the body by hand. Parse failures of the outer JSON
     * become an error with code 0, but a missing data, status, response or card field makes
     * org.json throw out of this method.
     */
    suspend fun checkStatus(): State<IpayCheckData> {

        val apiResult = suspendCoroutine<State<ResponseBody>> { cont ->
            ApiClient.getIpayCheck(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger2.error(t, "check onFailure")
                    cont.resume(State.createEmptyError())
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger2.debug("check onResponse %s", response)
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        cont.resume(State.createSuccess(body))
                    } else {
                        // If the error body cannot be parsed, apiError is null and the result is
                        // an error with status -1 and an empty message.
                        val apiError = try { ApiErrorHandler.parseApiError(response) } catch (e: Exception) { null }
                        cont.resume(State.createError(apiError?.status ?: -1, apiError?.message ?: ""))
                    }
                }
            })
        }
        Logger2.debug("check %s", apiResult)
        if (apiResult is State.Error) return apiResult
        /**
         * The body is read as a string here, once, and that text is then parsed.
         */
        val jsonString = (apiResult as State.Success<ResponseBody>).data.string()
        Logger2.debug("jsonString: %s", jsonString)
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(jsonString)
        } catch (e: Exception) {
            // Code 0 with the raw text lets the caller see what failed to parse.
            return State.createError(0, "parse error: $jsonString")
        }
        Logger2.debug("jsonObject: %s", jsonObject)
        val data = jsonObject.getJSONObject("data")
        val s = jsonObject.getJSONObject("data").getString("status")
        /**
         * For example "exists" gives EXIST and "notexists" gives NOTEXIST, while "blocked" or any
         * other string gives BLOCKED.
         */
        val status = when (s) {
            "exists" -> AccountStatus.EXIST
            "invate" -> AccountStatus.INVITE
            "notexists" -> AccountStatus.NOTEXIST
            else -> AccountStatus.BLOCKED
        }
        Logger2.debug("status %s", status.name)
        /**
         * For EXIST, data.response is an array of card objects, and is_expired and is_corporate
         * are read as ints. The third PaymentCard argument is always empty here.
         */
        val cards = if (status == AccountStatus.EXIST) {
            val array = data.getJSONArray("response")
            val list = ArrayList<PaymentCard>()
            for (i in 0 until array.length()) {
                val cardJsonObject = array.getJSONObject(i)
                val alias = cardJsonObject.getString("card_alias")
                val mask = cardJsonObject.getString("mask")
                val isExpired = cardJsonObject.getInt("is_expired")
                val isCorporate = cardJsonObject.getInt("is_corporate")
                list.add(PaymentCard(alias, mask, "", isExpired, isCorporate))
            }
            list
        } else {
            listOf()
        }
        Logger2.debug("cards %s", cards)
        /**
         * For statuses other than EXIST, data.response is read as a string and used as the link.
         */
        val link = if (status == AccountStatus.EXIST) "" else data.getString("response")
        return State.createSuccess(IpayCheckData(status, cards, link))
    }

    /**
     * On success the result carries body.data from the typed response. HTTP errors go through
     * ApiErrorHandler and fall back to status -1 with an empty message.
     */
    suspend fun pay(cardId: Int, amount: String): State<*> {
        return suspendCoroutine { cont ->
            ApiClient.getIpayPay(cardId, amount, object : Callback<IpayPayResponse> {
                override fun onFailure(call: Call<IpayPayResponse>, t: Throwable) {
                    cont.resume(State.createEmptyError())
                }
                override fun onResponse(call: Call<IpayPayResponse>, response: Response<IpayPayResponse>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        cont.resume(State.createSuccess(body.data))
                    } else {
                        val apiError = ApiErrorHandler.parseApiError(response)
                        cont.resume(State.createError(apiError?.status ?: -1, apiError?.message ?: ""))
                    }
                }
            })
        }
    }

    /**
     * Serialises the body to JSON, encodes it as UTF-8 and then Base64 with NO_WRAP, so the string
     * has no line breaks, and posts it.
     */
    suspend fun verifyOtp(body: IpayOtpVerificationBody): State<Unit> {
        return suspendCoroutine { cont ->

            Logger2.debug("postOtpVerification")
            val jsonStringToEncode = AppHelper.toJson(body)
            val rawJson = jsonStringToEncode.toByteArray(Charsets.UTF_8)
            val encodedBodyString =  android.util.Base64.encodeToString(rawJson, Base64.NO_WRAP)

            ApiClient.postIpayOtpVerification(encodedBodyString,object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger2.error(t, "postOtpVerification onFailure")
                    cont.resume(State.createEmptyError())
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger2.debug("postOtpVerification onResponse")
                    // The body is read as a string once, and both the logging and the parsing use
                    // that text.
                    val svat = response.body()?.string()
                    Logger2.debug("responseBody " + svat)
                    if (response.isSuccessful && !svat.isNullOrEmpty()) {

                        // The return leaves onResponse right after resuming, so no later branch
                        // can resume the continuation a second time.
                        val jsonObj = try { JSONObject(svat) } catch (e: Exception) { cont.resume(State.createEmptyError()); return }
                        Logger2.debug("jsonObj " + jsonObj)
                        val data = jsonObj.optJSONObject("data") ?: run { cont.resume(State.createEmptyError()); return }
                        // An error field is checked before status, so a reply that has both is
                        // treated as an error.
                        if (data.has("error")) {
                            Logger2.debug("has Error")
                            // A string error is passed on as is with code 0. An object error needs
                            // a message field, or the result is an empty error.
                            when (val error = data.get("error")) {
                                is String -> {
                                    cont.resume(State.createError(0, error))
                                }
                                is JSONObject -> {
                                    if (error.has("message")) {
                                        val message = data.getJSONObject("error").getString("message")
                                        cont.resume(State.createError(0, message))
                                    } else {
                                        cont.resume(State.createEmptyError())
                                    }
                                }
                                else -> cont.resume(State.createEmptyError())
                            }
                        } else if (data.has("status")) {
                            Logger2.debug("has Status")
                            val status = data.getString("status")
                            Logger2.debug("status " + status)
                            // Only "5" means success. For example, data
                            // {"status":"4","message":"bad code"} gives Error(4, "bad code"), and
                            // status "4" without a string message gives an empty error.
                            if (status == "5") {
                                cont.resume(State.createSuccess(Unit))
                            } else if (status == "4") {
                                if (data.has("message") && data.get("message") is String) {
                                    val msg = data.getString("message")
                                    cont.resume(State.createError(4, msg))
                                } else {
                                    cont.resume(State.createEmptyError())
                                }
                            } else {
                                cont.resume(State.createEmptyError())
                            }

                        } else {
                            Logger2.debug("else")
                            cont.resume(State.createEmptyError())
                        }
                    } else {
                        // An unsuccessful HTTP status or an empty body gives an empty error, and
                        // unlike checkStatus the error body is not parsed.
                        cont.resume(State.createEmptyError())
                    }
                }
            })
        }
    }
}
