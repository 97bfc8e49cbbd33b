/*
 * Implements PlanApi over Api, wrapping each call in ApiResult.makeRequest.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class IapRemoteSource(private val api: Api) : PlanApi {
    override suspend fun getPlans() = ApiResult.makeRequest { api.getPlans() }

    /**
     * Sends the receipt to Android IAP validation rather than looking a plan up.
     */
    override suspend fun getPlan(receipt: String) = ApiResult.makeRequest { api.postValidateAndroidIap(receipt) }
}
