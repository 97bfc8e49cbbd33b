package app.api;

import app.coroutines.SuspendCallback;

public interface SupportApi {
    /**
     * A ticket check needs both the ticket id and its code.
     */
    Object checkTicket(String ticketId, String code, SuspendCallback continuation);

    Object sendFeedback(String message, SuspendCallback continuation);

    Object submitTicket(String subject, String message, SuspendCallback continuation);
}
