/*
 * Loads the video collection for a plan's id through the model's vodRepo and stores it on that
 * same plan object, so callers see the videos by reading the plan afterwards.
 */
package ua.lormelor.androidtv.viewmodels

import kotlinx.coroutines.CoroutineScope
import ua.lormelor.common.models.plans.Plan

internal class PlanVideosCoroutine(
    private val plan: Plan,
    private val model: SubscriptionsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val videos = model.vodRepo.getCollection(plan.id)
        plan.videos = videos
    }
}
