/*
 * Adapts SupportApi calls to the AuthRepository2 contract. sendOtp unwraps the response envelope,
 * while login, signUp and resetPassword each forward their arguments to one SupportApi call and
 * return its result unchanged.
 */
package app.repository2

import api.result.ApiResult
import app.api.SupportApi
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.TokenResponse

class AuthSmsRepositoryImpl(
    private val remoteAuthSmsProfider : SupportApi
) : AuthRepository2 {
    override suspend fun sendOtp(phone: String) : ApiResult<Any> {
        return when (val result = remoteAuthSmsProfider.sendFeedback(phone)) {
            is ApiResult.Success -> {
                val data = result.data
                // On success only the inner data field is returned. Errors pass through as they
                // are.
                ApiResult.success(data.data)
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun login(phone: String, code: String): ApiResult<TokenResponse> = remoteAuthSmsProfider.submitTicket(phone, code)

    override suspend fun signUp(phone: String, code: String): ApiResult<TokenResponse> = remoteAuthSmsProfider.checkTicket(phone, code)

    override suspend fun resetPassword(token: String, password: String): ApiResult<TokenResponse> = remoteAuthSmsProfider.confirmReset(token, password)
}
