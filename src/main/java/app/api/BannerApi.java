package app.api;

import app.coroutines.SuspendCallback;

/**
 * A single call with no arguments besides the continuation.
 */
public interface BannerApi {
    Object getTopBanners(SuspendCallback continuation);
}
