/*
 * Declares suspending reads, resets and updates of the user's consent state, each completing
 * through a Continuation.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface ConsentRepository {
    Object getConsent(Continuation continuation);

    Object resetConsent(Continuation continuation);

    Object updateConsent(int id, boolean first, boolean second, Continuation continuation);
}
