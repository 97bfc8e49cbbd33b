package app.api;

import kotlin.coroutines.Continuation;

public interface ResponseApi {
    /**
     * Fetches from a caller-supplied path rather than a fixed endpoint.
     */
    Object getResponse(String path, Continuation continuation);
}
