package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class LoadStateCoroutine(
    private val model: SubscriptionsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Fetches without forcing, then hands the state to subscriptionsStateOf().
        val state = model.fetchSubscriptionsFor(force = false)
        model.subscriptionsStateOf().l(state)
    }
}
