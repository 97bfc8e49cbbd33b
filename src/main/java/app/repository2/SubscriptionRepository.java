package app.repository2;

import kotlin.coroutines.Continuation;

public interface SubscriptionRepository {
    Object getPlan(int id, Continuation continuation);

    Object getActiveSubscription(Continuation continuation);

    /**
     * Cancels by int id and suspends until the result is ready.
     */
    Object cancelSubscription(int id, Continuation continuation);
}
