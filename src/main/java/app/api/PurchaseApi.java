package app.api;

import kotlin.coroutines.Continuation;

public interface PurchaseApi {
    Object checkPurchase(String token, Continuation continuation);

    /**
     * A status lookup needs both the long id and an int type.
     */
    Object getPurchaseStatus(long id, int type, Continuation continuation);

    Object getPurchased(Continuation continuation);
}
