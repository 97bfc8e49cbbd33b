package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class LiveDataLoader(
    private val model: SubscriptionsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until loadCards returns, then posts its result to the cards state.
        model.getCardsLiveData().postValue(model.loadCards())
    }
}
