/*
 * Implements BillingApi on top of Api's startup-popup endpoints.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class StartupPopupRemoteSource(private val api: Api) : BillingApi {
    /**
     * Not wrapped in ApiResult.makeRequest, so the result type and failures come straight from
     * closeStartupPopup.
     */
    override suspend fun getPayment(id: Int) = api.closeStartupPopup(id)

    override suspend fun getBalance() = ApiResult.makeRequest { api.getStartupPopup() }

    /**
     * Also unwrapped; returns whatever putStartupPopup returns for this id.
     */
    override suspend fun cancelPayment(id: Int) = api.putStartupPopup(id)

    override suspend fun getCards() = ApiResult.makeRequest { api.getStartupPopupsChains() }
}
