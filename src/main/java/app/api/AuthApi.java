package app.api;

import kotlin.coroutines.Continuation;

/**
 * Every call takes its continuation last and returns Object rather than a typed result.
 */
public interface AuthApi {
    Object getUserInfo(Continuation continuation);

    Object logout(int mode, Continuation continuation);

    Object refreshToken(Continuation continuation);
}
