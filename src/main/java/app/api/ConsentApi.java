package app.api;

import app.coroutines.SuspendCallback;

/**
 * Every lookup except getConsent takes an int id besides the continuation.
 */
public interface ConsentApi {
    Object getConsent(SuspendCallback continuation);

    Object getDigest(int id, SuspendCallback continuation);

    Object getModule(int id, SuspendCallback continuation);

    Object getModuleConfig(int id, SuspendCallback continuation);

    Object getModuleStatus(int id, SuspendCallback continuation);
}
