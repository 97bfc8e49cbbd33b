/*
 * Declares plan calls. getPlans delivers a DataResponse-wrapped Plan list, while getPlan takes a
 * String id and its result carries Unit rather than plan data.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.DataResponse;
import java.util.List;
import ua.lormelor.common.models.plans.Plan;
import kotlin.Unit;

public interface PlanApi {
    Object getPlan(String planId, Continuation<? super ApiResult<Unit>> continuation);

    Object getPlans(Continuation<? super ApiResult<DataResponse<List<Plan>>>> continuation);
}
