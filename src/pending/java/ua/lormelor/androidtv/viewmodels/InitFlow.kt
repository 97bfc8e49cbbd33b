package ua.lormelor.androidtv.viewmodels

import api.result.DownloadProgress
import logging.Logger2 as Logger
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.ApiError

internal suspend fun SubscriptionsViewModel.initFlow() {
    val plansResult = loadUserPlansFor()
    val subscriptionsResult = fetchSubscriptionsFor(create = true)

    // If either load failed, both raw results are published and nothing further is loaded.
    if (subscriptionsResult !is ApiResult.Success || plansResult !is ApiResult.Success) {
        plans.value = plansResult
        subscriptions.value = subscriptionsResult
        return
    }

    Logger.log("setup plans")

    setPlans(plansResult.data)
    setSubscriptions(subscriptionsResult.data)

    // With no user, cards become an empty success without calling loadPaymentCards.
    if (getUserRepoOf().value == null) {
        getCardsStateOf().value = ApiResult.createSuccess(
            listOf()
        )
    } else {
        val paymentCardsResult = loadPaymentCards()
        if (paymentCardsResult is ApiResult.Error) {
            errorState.value = DownloadProgress(ApiError(paymentCardsResult.code, paymentCardsResult.message))
            getCardsStateOf().value = paymentCardsResult
        } else if (getPlansOrEmpty().isEmpty()) {
            getCardsStateOf().value = ApiResult.createSuccess(
                listOf()
            )
        } else {
            getCardsStateOf().value = paymentCardsResult
        }
    }

    resetState()

    loadChannels()
    loadVod()
    loadPaymentOptions()
    loadUserState()
    createButtonsFor()
    loadPaymentInfo()

    // Published only after the setup steps above have run.
    plans.value = plansResult
    subscriptions.value = ApiResult.createSuccess(getSubscriptions() ?: listOf())

    val selectedPlanId = getSelectedPlanId()
    // A negative id means no plan is selected, so selectedPlanState is left unchanged.
    if (selectedPlanId >= 0) {
        selectedPlanState.value = ApiResult.createSuccess(findPlanByIdOf(selectedPlanId))
    }
}
