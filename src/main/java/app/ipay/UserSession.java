/*
 * Keeps the signed-in user and the JWT in static fields, in step with the server and shared
 * preferences. setJwt stores a token and starts updateUser, which loads the profile, saves it and
 * broadcasts user changes. An auth error there goes to refreshToken, whose success calls setJwt
 * again and resumes the waiting caller through SessionCallback. The user request and the refresh
 * each have their own in-flight flag and retry counter, so at most one of each runs at a time.
 * logout asks the server to end the session and clears local state on its reply, or after one
 * second.
 */
package app.ipay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.net.SocketTimeoutException;
import java.util.Map;

import com.google.gson.Gson;
import logging.Logger2;
import app.network.ApiClient;
import app.network.ApiErrorHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lormelor.common.ConnectionChecker;
import ua.lormelor.common.R;
import ua.lormelor.common.models.User;
import ua.lormelor.common.models.UserInfoResponse;
import ua.lormelor.common.models.UserProfile;

public abstract class UserSession {
    private static User user;
    private static String jwt;
    private static long jwtTime;

    /**
     * Counts failed user loads; setJwt resets it to 0, and updateUser stops once it goes above 5.
     */
    private static int userRetries = 0;
    private static boolean updatingUser = false;

    /**
     * Counts refresh failures in a row; it is reset to 0 on success and on give-up.
     */
    private static int tokenRetries = 0;
    private static boolean refreshing = false;

    /**
     * Main-thread handler that runs the one-second logout fallback; the logout callbacks clear
     * every message pending on it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tells a caller how a token refresh ended: onRetry after a new token is stored, onGiveUp when
     * there is no token or the retries ran out. An auth error during refresh logs out and calls
     * neither.
     */
    public interface SessionCallback {
        void onGiveUp();
        void onRetry();
    }

    /**
     * These package-level accessors let the anonymous callbacks below and other classes in the
     * package change the session state.
     */
    static Handler getHandler() {
        return handler;
    }

    static int getTokenRetries() {
        return tokenRetries;
    }

    static User getUser() {
        return user;
    }

    static int getUserRetries() {
        return userRetries;
    }

    static void setRefreshing(boolean value) {
        refreshing = value;
    }

    static void setUpdatingUser(boolean value) {
        updatingUser = value;
    }

    static void setTokenRetries(int value) {
        tokenRetries = value;
    }

    static void setUser(User value) {
        user = value;
    }

    static void setUserRetries(int value) {
        userRetries = value;
    }

    static void checkSubscriptions(User newUser, Context context) {
        compareSubscriptions(newUser, context);
    }

    static void finishLogout(Context context, boolean silent) {
        clearSession(context, silent);
    }

    static void saveProfile(Context context) {
        writeProfile(context);
    }

    // Notifies when the number of subscriptions of the stored user differs from the new one
    private static void compareSubscriptions(User newUser, Context context) {
        User current = getCurrentUser();
        // Only the sizes are compared: a null list against a non-null one, or lists of different
        // size such as 2 and 3, counts as a change. When no user is stored yet, nothing is sent.
        if (current != null && (current.getSubscriptions() == null && newUser.getSubscriptions() != null
                || current.getSubscriptions() != null && newUser.getSubscriptions() == null
                || current.getSubscriptions() != null && newUser.getSubscriptions() != null
                && current.getSubscriptions().size() != newUser.getSubscriptions().size())) {
            ContentManager.onSubscriptionsChanged(context);
        }
    }

    public static User getCurrentUser() {
        return user;
    }

    public static void logout(Context context) {
        logoutFromServer(context, false);
    }

    public static void logoutFromServer(Context context, boolean silent) {
        User current = user;
        // With no user, only the delayed fallback below runs.
        if (current != null) {
            Logger2.debug("logaut: userID %s", current.id);
            ApiClient.logout(user.id, new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Cancels the one-second fallback if it has not run yet, then clears the
                    // session.
                    UserSession.getHandler().removeCallbacksAndMessages(null);
                    UserSession.finishLogout(context, silent);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    UserSession.getHandler().removeCallbacksAndMessages(null);
                    UserSession.finishLogout(context, silent);
                }
            });
        }
        // Clears the session locally if the server does not answer within a second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserSession.finishLogout(context, silent);
            }
        }, 1000L);
    }

    /**
     * Only the token key is removed. The profile saved under lormelor.user.profile stays in
     * preferences.
     */
    private static void clearSession(Context context, boolean silent) {
        jwt = null;
        user = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.prefs_key), 0).edit();
        editor.remove("lormelor.user.jwt");
        editor.apply();
        // silent suppresses the UserChanged broadcast.
        if (!silent) {
            context.sendBroadcast(new Intent("lormelor.Broadcast.UserChanged"));
        }
    }

    /**
     * Saves the token and the user together as JSON under the profile key; apply writes to disk in
     * the background.
     */
    private static void writeProfile(Context context) {
        UserProfile profile = new UserProfile(jwt, user);
        String json = new Gson().toJson(profile);
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.prefs_key), 0).edit();
        editor.putString("lormelor.user.profile", json);
        editor.apply();
    }

    public static void refreshToken(Context context, SessionCallback callback) {
        // Without a token nothing can be refreshed: the counters reset and the caller gives up at
        // once. A call made while a refresh is running returns without using its callback.
        if (jwt == null) {
            tokenRetries = 0;
            refreshing = false;
            if (callback != null) {
                callback.onGiveUp();
                return;
            }
        } else if (!refreshing) {
            // Gives up after more than five failed attempts in a row
            if (tokenRetries <= 5) {
                // With tokenRetries counting 0 through 5, up to six requests go out before the
                // give-up branch is reached.
                refreshing = true;
                ApiClient.refreshToken(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Cleared before the recursive call below; otherwise that call would see
                        // refreshing and return.
                        UserSession.setRefreshing(false);
                        Logger2.debug("Will rretry refreshToken");
                        UserSession.setTokenRetries(UserSession.getTokenRetries() + 1);
                        // Retries at once with the same callback; the connection check after it
                        // only decides which error is shown.
                        UserSession.refreshToken(context, callback);
                        ConnectionChecker.checkConnection(connected -> {
                            if (connected) {
                                if (t instanceof SocketTimeoutException) {
                                    ApiErrorHandler.showError(context, "timeout", 0, "token");
                                    return;
                                }
                                ApiErrorHandler.showError(context, t.getMessage(), -1, "token");
                                return;
                            }
                            ApiErrorHandler.showNoConnection(context);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        UserSession.setRefreshing(false);
                        // An auth error on refresh ends the session.
                        if (ApiErrorHandler.isAuthError(response)) {
                            UserSession.logout(context);
                            return;
                        }
                        Map map = (Map) response.body();
                        if (map != null) {
                            String token = (String) map.get("token");
                            // A missing or empty token counts as a failed attempt, the same as a
                            // null body.
                            if (token != null && token.length() > 0) {
                                // Reset first so the next auth error starts a fresh count; setJwt
                                // also reloads the user before the caller is resumed.
                                UserSession.setTokenRetries(0);
                                UserSession.setJwt(context, token);
                                if (callback != null) {
                                    callback.onRetry();
                                }
                                context.sendBroadcast(new Intent("lormelor.Broadcast.JWTUpdated"));
                                ContentManager.onTokenRefreshed(context);
                                return;
                            }
                            Logger2.debug("Will rretry refreshToken");
                            UserSession.setTokenRetries(UserSession.getTokenRetries() + 1);
                            UserSession.refreshToken(context, callback);
                            return;
                        }
                        UserSession.setTokenRetries(UserSession.getTokenRetries() + 1);
                        UserSession.refreshToken(context, callback);
                    }
                });
                return;
            }
            // Reached once tokenRetries is above 5.
            tokenRetries = 0;
            refreshing = false;
            if (callback != null) {
                callback.onGiveUp();
            }
        }
    }

    public static void setJwt(Context context, String token) {
        jwt = token;
        // With a null context only the in-memory token changes: nothing is saved, and the user is
        // not reloaded.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.prefs_key), 0)
                    .edit();
            editor.putString("lormelor.user.jwt", token);
            editor.apply();
            jwtTime = System.currentTimeMillis();
            // Each new token gives updateUser a fresh budget of retries.
            userRetries = 0;
            updateUser(context);
        }
    }

    public static void updateUser(Context context) {
        // Runs only with a token and while userRetries is at most 5, so repeated failures stop
        // after six attempts. A call made while a request is in flight is dropped.
        if (jwt != null && userRetries <= 5) {
            Logger2.debug("Will updateUser");
            if (!updatingUser) {
                updatingUser = true;
                ApiClient.getUserInfo(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger2.debug("Will rretry updateUser");
                        // Cleared before the retry so the recursive call is not dropped.
                        UserSession.setUpdatingUser(false);
                        UserSession.setUserRetries(UserSession.getUserRetries() + 1);
                        UserSession.updateUser(context);
                        ConnectionChecker.checkConnection(connected -> {
                            if (connected) {
                                if (t instanceof SocketTimeoutException) {
                                    ApiErrorHandler.showError(context, "timeout", 0, "user");
                                    return;
                                }
                                ApiErrorHandler.showError(context, t.getMessage(), -1, "user");
                                return;
                            }
                            ApiErrorHandler.showNoConnection(context);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        UserSession.setUpdatingUser(false);
                        UserInfoResponse userInfo = (UserInfoResponse) response.body();
                        if (userInfo != null) {
                            // Compared against the stored user before setUser replaces it.
                            UserSession.checkSubscriptions(userInfo.getUser(), context);
                            // previousId is -1 when no user is stored, so a first load also sends
                            // UserChanged.
                            int previousId = UserSession.getUser() != null ? UserSession.getUser().id : -1;
                            UserSession.setUser(userInfo.getUser());
                            UserSession.saveProfile(context);
                            context.sendBroadcast(new Intent("lormelor.Broadcast.UserUpdated"));
                            if (previousId != userInfo.getUser().id) {
                                context.sendBroadcast(new Intent("lormelor.Broadcast.UserChanged"));
                            }
                            return;
                        }
                        if (ApiErrorHandler.isAuthError(response)) {
                            // On an auth error, refreshes the token. A successful refresh retries
                            // the user load and counts one attempt, while a refresh that gives up
                            // logs out.
                            UserSession.refreshToken(context, new SessionCallback() {
                                @Override
                                public void onGiveUp() {
                                    UserSession.logout(context);
                                }

                                @Override
                                public void onRetry() {
                                    Logger2.debug("Will rretry updateUser");
                                    UserSession.setUserRetries(UserSession.getUserRetries() + 1);
                                    UserSession.updateUser(context);
                                }
                            });
                            return;
                        }
                        // Any other empty body counts as a failure and is retried.
                        Logger2.debug("Will rretry updateUser");
                        UserSession.setUserRetries(UserSession.getUserRetries() + 1);
                        UserSession.updateUser(context);
                    }
                });
                return;
            }
        }
    }
}
