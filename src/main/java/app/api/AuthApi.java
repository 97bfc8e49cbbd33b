package app.api;

import app.coroutines.SuspendCallback;

/**
 * Every call takes its continuation last and returns Object rather than a typed result.
 */
public interface AuthApi {
    Object getUserInfo(SuspendCallback continuation);

    Object logout(int mode, SuspendCallback continuation);

    Object refreshToken(SuspendCallback continuation);
}
