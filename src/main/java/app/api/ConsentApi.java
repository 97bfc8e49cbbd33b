package app.api;

import kotlin.coroutines.Continuation;

/**
 * Every lookup except getConsent takes an int id besides the continuation.
 */
public interface ConsentApi {
    Object getConsent(Continuation continuation);

    Object getDigest(int id, Continuation continuation);

    Object getModule(int id, Continuation continuation);

    Object getModuleConfig(int id, Continuation continuation);

    Object getModuleStatus(int id, Continuation continuation);
}
