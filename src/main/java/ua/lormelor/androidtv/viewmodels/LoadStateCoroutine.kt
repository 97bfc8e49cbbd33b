package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class LoadStateCoroutine(
    private val model: SubscriptionsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Fetches without forcing, then posts the state to the subscription state.
        val state = model.loadSubscriptions(false)
        model.getSubscriptionState().postValue(state)
    }
}
