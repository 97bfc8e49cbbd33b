/*
 * Sends the phone-based SMS and password requests. Each method builds a map of string form fields
 * and passes it to one Api call inside ApiResult.call. The methods share no state.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.AuthSmsSendResponse
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.TokenResponse
import ua.lormelor.common.remote.Api

class SmsRepository(private val api: Api) : SupportApi {
    override suspend fun sendFeedback(phone: String): ApiResult<DataResponse<AuthSmsSendResponse>> {
        // The phone number is the only field sent to postSmsSend.
        val params = HashMap<String, String>()
        params.put("phone", phone)

        return ApiResult.call(work = {
            api.postSmsSend(
                params
            )
        })
    }

    override suspend fun submitTicket(phone: String, password: String?): ApiResult<TokenResponse> {
        val params = HashMap<String, String>()
        params.put("phone", phone)
        // The password key is left out of the map when password is null, rather than sent with an
        // empty value.
        password?.let { params.put("password", it) }

        return ApiResult.call(work = {
            api.postSmsRegister(
                params
            )
        })
    }

    override suspend fun checkTicket(phone: String, code: String): ApiResult<TokenResponse> {
        val params = HashMap<String, String>()
        params.put("phone", phone)
        // Phone and code go out together, so the confirmation call gets both the number and the
        // code typed for it.
        params.put("code", code)
        return ApiResult.call(work = {
            api.postSmsCodeConfirm(
                params
            )
        })
    }

    /** The token of the checked reset code and the new password. */
    override suspend fun confirmReset(token: String, password: String): ApiResult<TokenResponse> {
        val params = HashMap<String, String>()
        // The token and the new password are the only two fields sent; no phone number is
        // included.
        params.put("token", token)
        params.put("password", password)
        return ApiResult.call(work = {
            api.postResetConfirmation(
                params
            )
        })
    }
}
