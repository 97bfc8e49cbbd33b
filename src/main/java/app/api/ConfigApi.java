package app.api;

import app.coroutines.SuspendCallback;

public interface ConfigApi {
    Object getConfiguration(SuspendCallback continuation);

    Object getGeo(SuspendCallback continuation);

    Object getSchemes(SuspendCallback continuation);

    Object getSettings(SuspendCallback continuation);

    /**
     * putScheme is the only call here that takes an argument: the scheme id.
     */
    Object putScheme(int schemeId, SuspendCallback continuation);
}
