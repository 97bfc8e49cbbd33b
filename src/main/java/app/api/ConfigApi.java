package app.api;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    Object getConfiguration(Continuation continuation);

    Object getGeo(Continuation continuation);

    Object getSchemes(Continuation continuation);

    Object getSettings(Continuation continuation);

    /**
     * putScheme is the only call here that takes an argument: the scheme id.
     */
    Object putScheme(int schemeId, Continuation continuation);
}
