/*
 * Declares suspending subscription operations: fetch a plan by id, read the active subscription
 * and cancel one by id.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import java.util.List;
import ua.lormelor.common.models.StartupPopup;

public interface SubscriptionRepository {
    Object getPlan(int id, Continuation continuation);

    /**
     * Typed to complete with an ApiResult holding a list of StartupPopup.
     */
    Object getActiveSubscription(Continuation<? super ApiResult<List<StartupPopup>>> continuation);

    Object cancelSubscription(int id, Continuation continuation);
}
