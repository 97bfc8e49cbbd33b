/*
 * Declares account sign-in, sign-up, one-time-code and password-reset operations as Kotlin suspend
 * functions seen from Java: each takes a Continuation and returns Object.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface AuthRepository2 {
    Object login(String login, String password, Continuation continuation);

    Object sendOtp(String phone, Continuation continuation);

    Object signUp(String login, String password, Continuation continuation);

    Object resetPassword(String token, String password, Continuation continuation);
}
