package app.api;

import kotlin.coroutines.Continuation;

public interface SupportApi {
    /**
     * A ticket check needs both the ticket id and its code.
     */
    Object checkTicket(String ticketId, String code, Continuation continuation);

    Object sendFeedback(String message, Continuation continuation);

    Object submitTicket(String subject, String message, Continuation continuation);
}
