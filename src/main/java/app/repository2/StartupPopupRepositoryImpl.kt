/*
 * Gets startup popups through the billing API. The popups of the first card chain come first, then
 * a single popup, and otherwise an empty success. The other methods pass their ids on to the
 * billing API and discard its results.
 */
package app.repository2

import app.api.BillingApi
import app.repository.PreferencesProvider
import api.result.ApiResult
import ua.lormelor.common.models.StartupPopup
import logging.Logger2

class StartupPopupRepositoryImpl(private val remotePopupsProvider: BillingApi,
                                 private val prefsProvider: PreferencesProvider
) : SubscriptionRepository {

    override suspend fun getPlan(planId: Int) {
        remotePopupsProvider.getPayment(planId)
    }

    override suspend fun getActiveSubscription(): ApiResult<List<StartupPopup>> {
        // Popups of the first chain take precedence over single popups
        val cardsResult = remotePopupsProvider.getCards()
        Logger2.debug("chainsResult $cardsResult")
        when (cardsResult) {
            is ApiResult.Success -> {
                // Only the first chain is checked. If it is missing or has no popups, the code
                // falls through to the single-popup call.
                cardsResult.data.data.firstOrNull()?.popups?.let {
                    return ApiResult.success(it)
                }
            }
            else -> {}
        }
        val balanceResult = remotePopupsProvider.getBalance()
        Logger2.debug("popupsResult $balanceResult")
        when (balanceResult) {
            is ApiResult.Success -> {
                // Only the first returned popup is used, wrapped in a one-element list.
                balanceResult.data.data.firstOrNull()?.let {
                    return ApiResult.success(listOf(it))
                }
            }
            else -> {}
        }

        // Errors from both calls are dropped, so callers always get a success, here with an empty
        // list.
        return ApiResult.success(listOf())
    }

    override suspend fun cancelSubscription(cardId: Int) {
        remotePopupsProvider.cancelPayment(cardId)
    }
}
