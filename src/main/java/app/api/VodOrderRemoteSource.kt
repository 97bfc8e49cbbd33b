/*
 * Implements PurchaseApi. Api handles orders and receipt checks, and VodApi supplies the purchased
 * list. Each request is wrapped in ApiResult.makeRequest.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.network.VodApi
import ua.lormelor.common.remote.Api

/**
 * vodApi is a public property, but api is private.
 */
class VodOrderRemoteSource(private val api: Api, val vodApi: VodApi) : PurchaseApi {

    /**
     * Puts a TVOD order with the given id and type, and returns that call's wrapped response as
     * the status.
     */
    override suspend fun getPurchaseStatus(id: Long, type: Int) = ApiResult.makeRequest { api.putTvodOrder(id, type) }

    override suspend fun checkPurchase(receipt: String) = ApiResult.makeRequest { api.postValidate(receipt) }

    // Unwraps the video list of a successful response; errors are passed through.
    override suspend fun getPurchased() =
        when (val result = ApiResult.makeRequest { vodApi.getPurchased() }) {
            is ApiResult.Success -> ApiResult.success(result.data.data.list)
            is ApiResult.Error -> result
        }
}
