package app.api;

import app.coroutines.SuspendCallback;

public interface PlanApi {
    /**
     * Plan ids are Strings here, unlike the int planId in PromoApi.
     */
    Object getPlan(String planId, SuspendCallback continuation);

    Object getPlans(SuspendCallback continuation);
}
