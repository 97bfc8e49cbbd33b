package app.api;

import kotlin.coroutines.Continuation;

public interface BillingApi {
    /**
     * Payment ids are int, and cancelPayment and getPayment take the same id.
     */
    Object cancelPayment(int paymentId, Continuation continuation);

    Object getBalance(Continuation continuation);

    Object getCards(Continuation continuation);

    Object getPayment(int paymentId, Continuation continuation);
}
