/*
 * Declares user-account access. Synchronous getters read the cached user, the cached profile and
 * the user id. Suspending calls fetch the user, update the name, toggle notifications, log out and
 * refresh the profile.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.User;
import ua.lormelor.common.models.UserProfile;
import api.result.ApiResult;

public interface UserRepository {
    User getCachedUser();

    UserProfile getCachedProfile();

    int getUserId();

    Object getUser(Continuation<? super ApiResult<User>> continuation);

    Object updateName(String name, Continuation continuation);

    Object setNotifications(boolean enabled, Continuation continuation);

    Object logoutUser(Continuation<? super ApiResult<String>> continuation);

    /**
     * The continuation is typed to receive a String directly, not an ApiResult.
     */
    Object refreshProfile(Continuation<? super String> continuation);

    void clear();

    void refreshUser();
}
