package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class LiveDataLoader(
    private val model: SubscriptionsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until checkCancelled returns, then hands its result to cardsStateOf().
        model.cardsStateOf().l(model.checkCancelled())
    }
}
