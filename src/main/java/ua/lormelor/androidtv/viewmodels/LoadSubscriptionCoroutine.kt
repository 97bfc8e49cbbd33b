/*
 * Cancels one subscription through the view model, then reloads the subscription state without
 * forcing and posts it, and at last refreshes the model on the main thread.
 */
package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ua.lormelor.common.models.plans.Subscription

internal class LoadSubscriptionCoroutine(
    private val model: SubscriptionsViewModel,
    private val subscription: Subscription
) {
    /**
     * The subscription is cancelled before the fetch, so the fetched state reflects it.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        model.cancelSubscription(subscription)

        val state = model.loadSubscriptions(false)
        model.getSubscriptionState().postValue(state)

        // refresh is switched to the main dispatcher and runs after the new state has been posted.
        withContext(Dispatchers.Main) {
            model.refresh()
        }
    }
}
