/*
 * Declares suspend-style billing calls. The two calls keyed by an int payment id take a raw
 * Continuation, so their result type is not fixed here. The two list calls deliver
 * DataResponse-wrapped lists.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.DataResponse;
import java.util.List;
import ua.lormelor.common.models.StartupPopup;
import ua.lormelor.common.models.StartupPopupChain;

public interface BillingApi {
    Object cancelPayment(int paymentId, Continuation continuation);

    Object getBalance(Continuation<? super ApiResult<DataResponse<List<StartupPopup>>>> continuation);

    Object getCards(Continuation<? super ApiResult<DataResponse<List<StartupPopupChain>>>> continuation);

    Object getPayment(int paymentId, Continuation continuation);
}
