/*
 * Implements ResponseApi by passing the raw body string to Api, wrapped in ApiResult.makeRequest.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class ResponseRemoteSource(private val api: Api) : ResponseApi {
    override suspend fun getResponse(body: String) = ApiResult.makeRequest { api.getResponse(body) }
}
