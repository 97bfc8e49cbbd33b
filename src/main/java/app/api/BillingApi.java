package app.api;

import app.coroutines.SuspendCallback;

public interface BillingApi {
    /**
     * Payment ids are int, and cancelPayment and getPayment take the same id.
     */
    Object cancelPayment(int paymentId, SuspendCallback continuation);

    Object getBalance(SuspendCallback continuation);

    Object getCards(SuspendCallback continuation);

    Object getPayment(int paymentId, SuspendCallback continuation);
}
