/*
 * Declares the session-wide state holder. It exposes configuration, user, settings and error
 * snapshots, and state flows for settings, theme and user data. It also has suspending profile,
 * scheme and refresh loads, plus login-state queries and lifecycle calls such as start, logout,
 * reset and clearSession. The nested DefaultImpls lets Java callers supply Kotlin default
 * arguments for logout and start through a bitmask.
 */
package app.repository2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import api.result.ApiResult;
import api.result.Resource;
import ua.lormelor.common.models.ApiError;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.StartupPopup;
import ua.lormelor.common.models.User;
import ua.lormelor.common.models.UserSettings;
import ua.lormelor.common.models.vod.Collection;
import ua.lormelor.common.models.vod.Configuration;
import ua.lormelor.common.models.vod.Video;

public interface UserSession {
    Configuration getConfiguration();

    ApiError getApiError();

    List<Video> getLanguages();

    List<Collection> getRecentUsers();

    List<StartupPopup> getRecentSettings();

    Object getSchemes(Continuation<? super ApiResult<List<ColorScheme>>> continuation);

    ApiResult getSessionState();

    UserSettings getSettings();

    User getUser();

    /**
     * Mutable state flows let holders both observe and publish values.
     */
    MutableStateFlow<Resource<?>> getSettingsFlow();

    MutableStateFlow<UserSettings> getThemeFlow();

    MutableStateFlow<List<String>> getUserFlow();

    Object loadProfile(Continuation continuation);

    void logout(boolean clearData);

    void reset();

    void resetSession();

    Object setColorScheme(ColorScheme colorScheme, Continuation continuation);

    void addLog(String logVal);

    void setToken(String token);

    boolean isLoggedIn();

    boolean isPremium();

    void notifySessionChanged();

    void onSessionExpired();

    Object refreshSession(Continuation continuation);

    void start(boolean first, boolean second);

    void clearSession();

    /**
     * Java bridges for Kotlin default parameters. Bit n of mask set means argument n (counting
     * from zero after the receiver) takes its default.
     */
    abstract class DefaultImpls {
        /**
         * A non-null handler means a super call with defaults, which throws
         * UnsupportedOperationException before anything else runs.
         */
        public static void logout$default(UserSession userSession, boolean clearData, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            // Bit 1 selects the default for clearData, which is true. For example,
            // logout$default(s, false, 1, null) calls logout(true), and mask 0 passes false
            // through.
            if ((mask & 1) != 0) {
                clearData = true;
            }
            userSession.logout(clearData);
        }

        public static void start$default(UserSession userSession, boolean first, boolean second, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
            }
            // Only the second argument has a default. Bit 2 sets it to true, and first is always
            // passed as given. For example, mask 2 with (false, false) calls start(false, true).
            if ((mask & 2) != 0) {
                second = true;
            }
            userSession.start(first, second);
        }
    }
}
