/*
 * Implements AuthApi by passing three Api calls through ApiResult.safeCall, so each result arrives
 * wrapped as an ApiResult.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class AuthRepository(private val api: Api) : AuthApi {
    override suspend fun refreshToken() = ApiResult.safeCall { api.getRefreshToken() }
    override suspend fun getUserInfo() = ApiResult.safeCall { api.getUserInfo() }
    override suspend fun logout(userId: Int) = ApiResult.safeCall { api.logout(userId) }
}
