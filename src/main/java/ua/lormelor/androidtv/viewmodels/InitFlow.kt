/*
 * Loads the user's plans and subscriptions and, only if both succeed, stores them on the view
 * model, publishes the card list, runs the linking and labelling steps, and then publishes the
 * refreshed plan and subscription state. If either load fails, both raw results are pushed to
 * their LiveData and nothing else runs.
 */
package ua.lormelor.androidtv.viewmodels

import api.result.DownloadProgress
import logging.Logger2 as Logger
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.ApiError

internal suspend fun SubscriptionsViewModel.initFlow() {
    val plansResult = loadUserPlans()
    val subscriptionsResult = loadSubscriptions(true)

    // A failure in either load short-circuits here, so callers may see one success beside one
    // error.
    if (subscriptionsResult !is ApiResult.Success || plansResult !is ApiResult.Success) {
        getRefreshingState().value = plansResult
        getSubscriptionState().value = subscriptionsResult
        return
    }

    Logger.log("setup plans")

    plans = plansResult.data
    subscriptions = subscriptionsResult.data

    if (getCurrentUser() == null) {
        getCardsLiveData().value = ApiResult.createSuccess(
            listOf()
        )
    } else {
        val paymentCardsResult = loadCards()
        if (paymentCardsResult is ApiResult.Error) {
            getErrorEvents().value = DownloadProgress(ApiError(paymentCardsResult.code, paymentCardsResult.message))
            getCardsLiveData().value = paymentCardsResult
        } else if (getPlansOrEmpty().isEmpty()) {
            getCardsLiveData().value = ApiResult.createSuccess(
                listOf()
            )
        } else {
            getCardsLiveData().value = paymentCardsResult
        }
    }

    linkSubscriptionPlans()

    linkPlanSubscriptions()
    attachPrices()
    extractChannels()
    updatePlanLabels()
    createButtons()
    loadPaidPlans()

    getRefreshingState().value = plansResult
    getSubscriptionState().value = ApiResult.createSuccess(getSubscriptions() ?: listOf())

    val selectedPlanId = selectedPlanId
    // Only a non-negative selectedPlanId publishes a plan; a negative value leaves plan state
    // unchanged.
    if (selectedPlanId >= 0) {
        getPlanState().value = ApiResult.createSuccess(getPlanById(selectedPlanId))
    }
}
