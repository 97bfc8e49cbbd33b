package app.api;

import app.coroutines.SuspendCallback;

public interface PurchaseApi {
    Object checkPurchase(String token, SuspendCallback continuation);

    /**
     * A status lookup needs both the long id and an int type.
     */
    Object getPurchaseStatus(long id, int type, SuspendCallback continuation);

    Object getPurchased(SuspendCallback continuation);
}
