package app.api;

import kotlin.coroutines.Continuation;

public interface PlanApi {
    /**
     * Plan ids are Strings here, unlike the int planId in PromoApi.
     */
    Object getPlan(String planId, Continuation continuation);

    Object getPlans(Continuation continuation);
}
