package app.api;

import kotlin.coroutines.Continuation;

/**
 * A single call with no arguments besides the continuation.
 */
public interface BannerApi {
    Object getTopBanners(Continuation continuation);
}
