/*
 * Declares purchase calls. checkPurchase takes a token string and reports success only through
 * Unit, getPurchaseStatus looks up an order by long id and int type, and getPurchased delivers a
 * bare Video list.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import java.util.List;
import ua.lormelor.common.models.plans.OrderResponse;
import kotlin.Unit;
import ua.lormelor.common.models.vod.Video;

public interface PurchaseApi {
    Object checkPurchase(String token, Continuation<? super ApiResult<Unit>> continuation);

    Object getPurchaseStatus(long id, int type, Continuation<? super ApiResult<OrderResponse>> continuation);

    Object getPurchased(Continuation<? super ApiResult<List<Video>>> continuation);
}
