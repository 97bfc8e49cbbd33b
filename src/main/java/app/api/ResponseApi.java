package app.api;

import app.coroutines.SuspendCallback;

public interface ResponseApi {
    /**
     * Fetches from a caller-supplied path rather than a fixed endpoint.
     */
    Object getResponse(String path, SuspendCallback continuation);
}
